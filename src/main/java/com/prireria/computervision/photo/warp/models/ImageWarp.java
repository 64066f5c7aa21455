/*
 * Holds a bitmap, its center and a script that rewrites the bitmap's pixels in place. Each output
 * pixel samples a source pixel whose offset from the warp center is rotated and scaled. Pinch,
 * swirl and shrink are presets of that one mapping.
 */
package com.prireria.computervision.photo.warp.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * Base of the warps: an image and its warp script.
 */
public abstract class ImageWarp {

	Bitmap mImage;
	float centerX, centerY;
	ScriptC_warp warpScript = new ScriptC_warp();
	Allocation warpOutAllocation;

	public ImageWarp(Context context, Bitmap image) {
		mImage = image;
		centerX = image.getWidth() / 2f;
		centerY = image.getHeight() / 2f;
		warpOutAllocation = Allocation.createFromBitmap(RenderScript.create(context), image);
	}

	public Bitmap getImage() {
		return mImage;
	}

	public abstract Bitmap applyWarp();

	public void cancelWarp() {
		warpOutAllocation.destroy();
	}

	/**
	 * The warp script: moves mImage's pixels in place.
	 */
	class ScriptC_warp {

		void invoke_pinch(float x, float y) {
			// With power -0.5, a pixel at d = 0.25 samples from distance 0.5 of the radius, which
			// magnifies the middle.
			warp(x, y, 1, -0.5, 0);
		}

		void invoke_swirl(float x, float y) {
			warp(x, y, 1, 0, 3);
		}

		void invoke_shrink() {
			// A scale of 2 samples twice each offset, which halves the image around its center.
			warp(centerX, centerY, 2, 0, 0);
		}

		void warp(float x, float y, double scale, double power, double turn) {
			int w = mImage.getWidth(), h = mImage.getHeight();
			int[] out = new int[w * h];
			for (int i = 0; i < out.length; i++) {
				double dx = i % w - x, dy = i / w - y;
				// The distance is normalised by the distance to the nearer edge and clamped to at
				// most 1, so pixels past that radius keep s = scale and a = 0; the floor of 1e-9
				// keeps pow(0, -0.5) finite.
				double d = Math.max(1e-9, Math.min(1, Math.hypot(dx, dy) / Math.min(x, y)));
				double s = scale * Math.pow(d, power), a = turn * (1 - d) * (1 - d);
				int sx = (int) (x + s * (dx * Math.cos(a) - dy * Math.sin(a)));
				int sy = (int) (y + s * (dx * Math.sin(a) + dy * Math.cos(a)));
				// Sources outside the image become 0, which is transparent black.
				out[i] = sx < 0 || sy < 0 || sx >= w || sy >= h ? 0 : mImage.getPixel(sx, sy);
			}
			// Every pixel is read before any is written, so no sample sees an already warped
			// pixel.
			mImage.setPixels(out, 0, w, 0, 0, w, h);
		}
	}
}
