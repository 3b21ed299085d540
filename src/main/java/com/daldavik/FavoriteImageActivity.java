/*
 * Shows locally stored favorite images in a grid. Tapping one passes the list and position to
 * FullScreenActivity through its static fields and starts it with request code 12. When that
 * activity returns, the grid is rebuilt from local storage so changes made there appear.
 */
package com.daldavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

public class FavoriteImageActivity extends Activity {

	ObjectImageList _imageList = new ObjectImageList();
	Button btnMenuUp;
	GridView gridview;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_category);
		
		btnMenuUp = findViewById(R.id.btnMenuTop);
		btnMenuUp.setOnClickListener( new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				finish();				
			}
		}
		);
		        
		gridview = findViewById(R.id.gridview);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
		    {
		    	// Nothing goes in the intent; the full-screen activity reads these static fields,
		    	// so they must be set before it starts.
		    	FullScreenActivity._positionF = position;
		    	FullScreenActivity._imageList = _imageList;
		        Intent i = new Intent(FavoriteImageActivity.this, FullScreenActivity.class);
		        startActivityForResult(i, 12);
		    }
		});
		
		fillList();
	}

	private void fillList()
	{
    	// Replaces the field as well, so later taps hand over the freshly loaded list rather than
    	// the old one.
    	_imageList = ObjectImageList.GetLocalImageList(this);
		// An empty list clears the grid instead of attaching an adapter with no items.
		if (_imageList.size() > 0)
		{
			gridview.setAdapter(null);			
			gridview.setAdapter(new ImageAdapter(this, _imageList));
		}
		else
			gridview.setAdapter(null);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
 
		switch (requestCode) {
		case 12:
			// Reloads whatever the result code, since the full-screen view may have changed the
			// stored images.
			fillList();
			break;
		default:
			break;
		}		
	}
}
