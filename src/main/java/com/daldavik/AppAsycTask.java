/*
 * Runs background work for an activity or dialog, optionally showing an indeterminate, cancelable
 * progress dialog from onPreExecute until onPostExecute. Subclasses supply doInBackground, and if
 * they override onPostExecute they must call super, or the progress dialog stays on screen.
 */
package com.daldavik;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

public abstract class AppAsycTask extends AsyncTask<Object, Void, Object> {

	protected Dialog dialog;
	protected Activity activity;

	private ProgressDialog mProgressDialog;

	private boolean needProgressBar;
	
	public AppAsycTask (Activity activity, boolean needProgBar) {
		this.activity = activity;
		this.needProgressBar = needProgBar;
	}
	
	public AppAsycTask (Dialog dialog, boolean needProgBar) {
		this.dialog = dialog;
		this.needProgressBar = needProgBar;
	}	
	
	public AppAsycTask() {
		this.needProgressBar = false;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// When a progress bar is wanted and no activity was given, dialog must be non-null,
		// because its context supplies the progress dialog and the loading text; the no-argument
		// constructor turns the bar off so neither field is used.
		if (needProgressBar) {
			if (activity != null) {
				mProgressDialog = new ProgressDialog(activity);
				mProgressDialog.setMessage( activity.getText(R.string.loading) );
			} else {
				mProgressDialog = new ProgressDialog(dialog.getContext());
				mProgressDialog.setMessage( dialog.getContext().getText(R.string.loading) );
			}
		
			mProgressDialog.setCancelable(true);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.show();
		}
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (needProgressBar) {
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {}
		}
	}

}
