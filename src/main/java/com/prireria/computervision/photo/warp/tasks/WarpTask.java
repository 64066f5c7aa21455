/*
 * Runs one ImageWarp off the UI thread behind a progress dialog. The current image is pushed onto
 * the activity's action stack before warping, and the result goes back to the activity on the UI
 * thread. Cancelling the dialog cancels the task, stops the warp and pops the pushed entry.
 */
package com.prireria.computervision.photo.warp.tasks;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.prireria.computervision.photo.warp.R;
import com.prireria.computervision.photo.warp.WarpyActivity;
import com.prireria.computervision.photo.warp.models.ImageWarp;

/**
 * Employs AsyncTask to perform warping off the UI thread.
 * 
 */
public class WarpTask extends AsyncTask<ImageWarp, Void, Bitmap> {

	private ProgressDialog dialog;
	private WarpyActivity parent;
	private ImageWarp warper;
	
	public WarpTask(WarpyActivity warpyActivity) {
		parent = warpyActivity;
		dialog = new ProgressDialog(warpyActivity);
	}

	@Override
	protected void onPreExecute() {
		dialog.setMessage(parent.getResources().getString(R.string.warping));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {			
			@Override
			public void onCancel(DialogInterface dialog) {
				// With cancel(true), AsyncTask calls onCancelled instead of onPostExecute.
				cancel(true);
			}
		});
		dialog.show();
	}
	

	@Override
	protected Bitmap doInBackground(ImageWarp... params) {
		// Reset so that onCancelled pops the stack only when this run pushed an image. Any
		// argument count other than one returns null.
		warper = null;
		if (params.length == 1) {
			warper = params[0];
			parent.pushToActionStack(warper.getImage());
			return warper.applyWarp();
		} else {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		parent.setBitmap(result, false);
	}
	
	@Override
	protected void onCancelled() {
		if (warper != null) {
			warper.cancelWarp();
			parent.popFromActionStack();
		}
		super.onCancelled();
	}
	
}
