/*
 * Swirls about the inherited center point by invoking the script's swirl kernel, then writes the
 * output allocation into the held bitmap.
 */
package com.prireria.computervision.photo.warp.models;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Swirls an image around its center point.
 *
 */

public class ImageSwirl extends ImageWarp {

    public ImageSwirl(Context context, Bitmap image) {
        super(context, image);
    }

    @Override
    public Bitmap applyWarp() {
        warpScript.invoke_swirl(centerX, centerY);

        // The copy overwrites the held bitmap's pixels, so the returned object is the same one the
        // copy wrote into.
        warpOutAllocation.copyTo(mImage);
        return mImage;
    }
}
