/*
 * Runs the warp script's shrink kernel, which takes no center arguments, then copies the output
 * allocation into the held bitmap and returns it.
 */
package com.prireria.computervision.photo.warp.models;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Shrinks an image.
 * 
 */

public class ImageShrink extends ImageWarp {

	public ImageShrink(Context context, Bitmap image) {
		super(context, image);
	}

	@Override
	public Bitmap applyWarp() {
		warpScript.invoke_shrink();
		warpOutAllocation.copyTo(mImage);
		return mImage;
	}
}
