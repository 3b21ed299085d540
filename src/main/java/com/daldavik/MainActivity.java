/*
 * Main screen: stores the device's country code and opens either the app list or the favorite
 * images, one button each.
 */
package com.daldavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Locale;

public class MainActivity extends Activity {

	public static String CurrentLocale;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// The country code comes from the default locale, for example "US", and is empty when the
		// locale has none; it is static, so it can be read without an instance.
		CurrentLocale = Locale.getDefault().getCountry();

		findViewById(R.id.btnListApp).setOnClickListener( new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, ListAppActivity.class));
			}
		}
		);
		findViewById(R.id.btnFavorite).setOnClickListener( new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, FavoriteImageActivity.class));
			}
		}
		);
	}
}
