/*
 * Opens the image named by the launching intent's data URI, shows it in a full-screen ImageView
 * and offers pinch, swirl and shrink in the options menu. Picking one wraps the current bitmap in
 * the matching warp model and runs it through a WarpTask. The bitmap field is the shared current
 * image, and a stack holds saved copies that pushToActionStack and popFromActionStack exchange
 * with it.
 */
package com.prireria.computervision.photo.warp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.prireria.computervision.photo.warp.models.ImagePinch;
import com.prireria.computervision.photo.warp.models.ImageShrink;
import com.prireria.computervision.photo.warp.models.ImageSwirl;
import com.prireria.computervision.photo.warp.tasks.WarpTask;

import java.io.InputStream;
import java.util.Stack;

/**
 * Shows the photo it is opened with and warps it from the options menu.
 */
public class WarpyActivity extends Activity {

	Bitmap bitmap;
	private ImageView view;
	private Stack<Bitmap> actionStack = new Stack<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view = new ImageView(this));
		try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
			// The copy is mutable because the warp script writes pixels straight into this bitmap;
			// recycle is false since no earlier bitmap exists yet.
			setBitmap(BitmapFactory.decodeStream(in).copy(Bitmap.Config.ARGB_8888, true), false);
		} catch (Exception e) {
			// A null URI, an unreadable stream or a failed decode (null, so copy throws) all close
			// the activity.
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int id : new int[] { R.string.pinch, R.string.swirl, R.string.shrink }) {
			// Each string resource id serves as both the item id and its title.
			menu.add(Menu.NONE, id, Menu.NONE, id);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Any id other than pinch or swirl falls through to shrink.
		new WarpTask(this).execute(id == R.string.pinch ? new ImagePinch(this, bitmap)
				: id == R.string.swirl ? new ImageSwirl(this, bitmap) : new ImageShrink(this, bitmap));
		return true;
	}

	public void pushToActionStack(Bitmap image) {
		// A copy is stored so later in-place warps of image leave the saved state unchanged.
		actionStack.push(image.copy(image.getConfig(), true));
	}

	public void popFromActionStack() {
		// Throws EmptyStackException when nothing was pushed.
		setBitmap(actionStack.pop(), true);
	}

	public void setBitmap(Bitmap image, boolean recycle) {
		if (recycle) {
			// Frees the replaced bitmap, so no caller may keep using it afterwards.
			bitmap.recycle();
		}
		bitmap = image;
		view.setImageBitmap(image);
	}
}
