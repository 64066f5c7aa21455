/*
 * Launches the activity on a test photo and warps it through the menu. Each assertWarp call reads
 * one pixel, clicks an item, cancels the latest dialog, runs the main looper and checks where that
 * pixel ended up.
 */
package com.prireria.computervision.photo.warp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Warps photo.png from WarpyActivity's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class WarpyActivityTest {

	private WarpyActivity activity = Robolectric.buildActivity(WarpyActivity.class,
			new Intent(null, Uri.fromFile(new File("src/test/resources/photo.png")))).setup().get();

	@Test
	public void warpsThePhoto() {
		// Tasks handed to this executor are dropped, so the first pinch leaves the pixel in place.
		ShadowPausedAsyncTask.overrideExecutor(task -> {});
		assertWarp(R.string.pinch, 40, 32, 40, 32);
		// From here on tasks run inline, and each warp starts from the previous result.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		assertWarp(R.string.pinch, 48, 32, 40, 32);
		assertWarp(R.string.swirl, 43, 42, 48, 32);
		assertWarp(R.string.shrink, 0, 32, 16, 32);
	}

	private void assertWarp(int item, int fromX, int fromY, int x, int y) {
		int pixel = activity.bitmap.getPixel(fromX, fromY);
		shadowOf(activity).clickMenuItem(item);
		// Expects a dialog to be showing after the click.
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(pixel, activity.bitmap.getPixel(x, y));
	}
}
