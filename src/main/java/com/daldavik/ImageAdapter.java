/*
 * Grid adapter that, for each image, builds a full-width LinearLayout holding a 400×400 ImageView
 * loaded from the image's local path. Views are never recycled: each getView call creates new
 * ones. getItem and getItemId return placeholders, so click handlers must work from the position.
 */
package com.daldavik;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ImageAdapter extends BaseAdapter {
	ObjectImageList _imageList = new ObjectImageList();
    private Context mContext;

    public ImageAdapter(Context c, ObjectImageList l) {
        mContext = c;
        _imageList = l;
    }

    public int getCount() {
        return _imageList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	LinearLayout ln = new LinearLayout(mContext);
    	// Fixed 400×400 pixel box; FIT_CENTER scales the picture to fit inside it with its aspect
    	// ratio kept.
    	LinearLayout.LayoutParams ap = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(400, 400));
    	ln.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
    	
    	
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(ap);
        
        ObjectImage _image = _imageList.get(position);
        imageView.setImageURI(Uri.parse(_image.getObjecImagePath()));
        // The row is tagged with the image id as a string, so it can be matched back to its
        // record.
        ln.setTag(Integer.toString(_image.get_ID()));
        ln.addView(imageView);
        
        return ln;
    }
}
