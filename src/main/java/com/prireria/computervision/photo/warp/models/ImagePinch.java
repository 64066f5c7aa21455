/*
 * Runs the warp script's pinch kernel about the inherited center coordinates, then copies the
 * output allocation into the held bitmap and returns it.
 */
package com.prireria.computervision.photo.warp.models;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Pinches an image around its center point.
 * 
 */

public class ImagePinch extends ImageWarp {

	public ImagePinch(Context context, Bitmap image) {
		super(context, image);
	}

	@Override
	public Bitmap applyWarp() {
		warpScript.invoke_pinch(centerX, centerY);			
		warpOutAllocation.copyTo(mImage);
		return mImage;
	}
}
