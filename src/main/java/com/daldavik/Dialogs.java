/*
 * Shows a modal alert using the server-error string as both title and message, with an OK button
 * that only dismisses it.
 */
package com.daldavik;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class Dialogs {
	
	
	private static Dialog inetDialog;

	public static void showServerError (Context context) {
		
		new AlertDialog.Builder(context)
		.setTitle(R.string.error_server)
		.setMessage(context.getString(R.string.error_server))
		.setNeutralButton(
				"OK", 
				null).show();

	}

	
}
