/*
 * Lists apps fetched from the server. onCreate starts LoaderAppList, which loads the AppList in
 * the background behind a progress dialog. On success, fillAppList inflates one row per app into
 * the container; on failure, a server-error alert is shown. Each row is tagged with its image URL,
 * which links the async icon loads and taps back to the app, and a tap opens the app's URL with
 * ACTION_VIEW. A request-code-6 result carrying NeedUpdate rebuilds the rows.
 */
package com.daldavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ListAppActivity extends Activity {

	LinearLayout container;
	
    ImageManager imgManager;

    AppList _list;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		
        container = findViewById(R.id.select_list);

		Button btnMenuUp = findViewById(R.id.btnMenuTop);
		btnMenuUp.setOnClickListener( new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				finish();				
			}
		}
		);		
		
		imgManager = new ImageManager();
		
		new LoaderAppList(this).execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
 
		switch (requestCode) {
		case 6:
			if(resultCode== Activity.RESULT_OK){
				boolean needUpdate = data.getBooleanExtra("NeedUpdate", false); 
				if (needUpdate)
				{
					fillAppList();
				}
			}
			break;
		default:
			break;
		}		
	}

	void fillAppList()
	{
		// Clears existing rows first, so repeated calls do not duplicate them.
		container.removeAllViews();
		
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		getPackageManager().queryIntentActivities(mainIntent, 0);

		for (AppInfo app : _list)
		{
			boolean isContain = false;
			
			if (!isContain)
			{
		    	LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    	    if (inflater != null) 
	    	    {
		    	    // Inflating with the container as root attaches the row, so the new row is the
		    	    // last child. The layout must hold the ImageView, name text and description
		    	    // text as children 0, 1 and 2.
		    	    inflater.inflate(com.daldavik.R.layout.dialog_image_view, container);
		    	    RelativeLayout lnMain = (RelativeLayout)container.getChildAt(container.getChildCount()-1);
		    	    // The tag joins the row to its app. If two apps share an image URL,
		    	    // findViewWithTag returns the first such row.
		    	    lnMain.setTag(app.get_urlImg());
		    	    ImageView imgDisplay = (ImageView) lnMain.getChildAt(0);
		    	    TextView txtMainName = (TextView) lnMain.getChildAt(1);
		    	    txtMainName.setText(app.get_name());
		    	    TextView txtLessName = (TextView) lnMain.getChildAt(2);
		    	    txtLessName.setText(app.get_discription());
		    	    // Returns a cached drawable or null. When the download ends, the callback
		    	    // finds the row by its URL tag and sets the icon, or the smile fallback if the
		    	    // load failed.
		    	    Drawable image = imgManager.loadDrawable(app.get_urlImg(), new ImageManager.ImageCallback() {
		    			@Override
		    			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
		    				ImageView imageViewByTag = (ImageView) ((RelativeLayout)container.findViewWithTag(imageUrl)).getChildAt(0);
		    				if (imageViewByTag != null) {
		    					if(imageDrawable != null){
		    						imageViewByTag.setImageDrawable(imageDrawable);
		    					}
		    					else
		    						imageViewByTag.setImageResource(R.drawable.smile);
		    				}					            	
		    			}
		    		}, 0, getApplicationContext(), app.get_id(), false);
		    		imgDisplay.setImageDrawable(image);
		    		
		    		// Returning true consumes every event, so ACTION_UP reaches this listener;
		    		// DOWN highlights only this row, and CANCEL clears the flag so the following
		    		// UP opens nothing.
		    		lnMain.setOnTouchListener(new View.OnTouchListener() { 
		    			@Override
		    			public boolean onTouch(View v, MotionEvent event) {
		    				switch (event.getAction()) {
		    				case MotionEvent.ACTION_DOWN:
		    					ClearColor();
		    					v.setBackgroundColor(Color.GRAY);
		    					_click = true;
		    					break;
		    				case MotionEvent.ACTION_UP:
		    					v.setBackgroundColor(Color.TRANSPARENT);
		    					if (_click && v.getTag() != null)
		    					{
		    						String urlClicked = v.getTag().toString();
		    						// The first app whose image URL contains the tag is opened,
		    						// and break stops the search there.
		    						for (AppInfo app : _list)
		    		    					if (app.get_urlImg().contains(urlClicked))
		    		    					{
		    					      			_appEdit = app;
		    					    			Intent i = new Intent(Intent.ACTION_VIEW);
		    					                i.setData(Uri.parse(_appEdit.get_url()));
		    					                startActivity(i);
		    		    		            break;
		    		    					}
		    					}
		    					break;
		    				case MotionEvent.ACTION_CANCEL:
		    					v.setBackgroundColor(Color.TRANSPARENT);
		    					_click = false;
		    					break;
		    				}
		    	            return true;				
		    			}
		    		});
	    	    }

				
			}
		}
	}
	
	void ClearColor()
	{
		// Resets the background of each RelativeLayout row, leaving one highlighted row at a time.
		if (container.getChildCount() > 0)
		{
    		int c = container.getChildCount();
    		for (int i = 0; i < c; i++)
    		{
    			if (container.getChildAt(i) instanceof RelativeLayout)
    				container.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
    		}
		}
	}	
	
	private class LoaderAppList extends AppAsycTask {

		public LoaderAppList(Activity activity) {
			super(activity, true);
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			 // Runs on a worker thread; the list is stored in the field before onPostExecute calls
			 // fillAppList on the UI thread, which reads it there.
			 _list = AppList.GetAppList(MainActivity.CurrentLocale);
		       return _list;
		}

		@Override
		protected void onPostExecute(Object result)
		{
			super.onPostExecute(result);
			// Null means the server reply was not OK or its JSON could not be parsed.
			if (result != null)
			{
				fillAppList();
			}
			else
			{
				// activity is the base-class field set by the constructor.
				Dialogs.showServerError(activity);
			}
		}
	}
	
	
	/**
	 * Shared by all rows: set on ACTION_DOWN, cleared on ACTION_CANCEL, and checked on ACTION_UP
	 * before opening an app.
	 */
	boolean _click = false;
	
	/**
	 * The app most recently opened from a tap.
	 */
	AppInfo _appEdit;
	
}
