/*
 * Reads every row of the local image table into ObjectImage items, in cursor order, and opens and
 * closes its own database connection for that.
 */
package com.daldavik;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class ObjectImageList extends ArrayList<ObjectImage> {

	public static ObjectImageList GetLocalImageList(Context ctx)
	{
		ObjectImageList _list = new ObjectImageList();
		DBAdapter db = new DBAdapter(ctx);
		db.OpenRead();
		Cursor c = db.GetImageLocal();
		// An empty table gives an empty list, never null.
		while (c.moveToNext())
		{
			ObjectImage _img = new ObjectImage();
			_img._ID = c.getInt(c.getColumnIndexOrThrow(DBAdapter.KEY_ImageID));
			_img._ImagePath = c.getString(c.getColumnIndexOrThrow(DBAdapter.KEY_ImagePath));
			_list.add(_img);
		}
		c.close();
		db.Close();
		return _list;
	}
}
