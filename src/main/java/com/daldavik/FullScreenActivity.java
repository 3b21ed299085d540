/*
 * Shows one saved image full screen, scaled to fit the view.
 */
package com.daldavik;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

public class FullScreenActivity extends Activity {

	public static int _positionF;
	public static ObjectImageList _imageList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The list and index come from static fields set before this screen starts; the stored
		// path is parsed as a URI, such as a file URI.
		imageView.setImageURI(Uri.parse(_imageList.get(_positionF).getObjecImagePath()));
		setContentView(imageView);
	}
}
