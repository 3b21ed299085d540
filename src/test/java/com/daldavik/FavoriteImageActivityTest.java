/*
 * Robolectric tests of the favorite images and their store: saved images fill the grid, a tap
 * opens that image full screen, coming back reloads the grid, and deletes or an unfinished
 * transaction leave the expected rows.
 */
package com.daldavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoriteImageActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Writes a blank square PNG of the given side into the app's files directory and returns its
	 * file URI, the form FullScreenActivity parses.
	 */
	private String savePng(String name, int width) throws Exception {
		File file = new File(context.getFilesDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file).toString();
	}

	@Test
	public void gridShowsSavedImagesAndTheTappedOneFullScreen() throws Exception {
		DBAdapter db = new DBAdapter(context).Open();
		db.InsertFavoriteImage(7, savePng("a.png", 10));
		// The row ID returned here is what the second grid cell carries as its tag, as a string.
		long second = db.InsertFavoriteImage(8, savePng("b.png", 20));
		db.Close();

		Activity favorites = MainActivityTest.open(R.id.btnFavorite);
		GridView grid = favorites.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(String.valueOf(second), grid.getAdapter().getView(1, null, grid).getTag());

		// Position 1 is the 20 px image, so the full-screen view built from the started intent
		// must show a drawable 20 px wide.
		grid.performItemClick(null, 1, 0);
		Intent full = shadowOf(favorites).getNextStartedActivityForResult().intent;
		Activity screen = Robolectric.buildActivity(FullScreenActivity.class, full).setup().get();
		// The image view is the only content child, so it sits at index 0.
		ImageView image = (ImageView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(20, image.getDrawable().getIntrinsicWidth());

		// coming back refills the grid from the store
		db.Open().DeleteFavoriteImage((int) second);
		db.Close();
		shadowOf(favorites).receiveResult(full, Activity.RESULT_OK, null);
		assertEquals(1, grid.getAdapter().getCount());
		// and empties it once the last one is gone
		db.Open().DeleteFavoriteImageByServerID(7);
		db.Close();
		shadowOf(favorites).receiveResult(full, Activity.RESULT_OK, null);
		// With no rows left the grid has no adapter at all, not an empty one.
		assertEquals(null, grid.getAdapter());
	}

	@Test
	public void deletesRemoveJustTheirRowAndAnUnfinishedTransactionLeavesNone() {
		DBAdapter db = new DBAdapter(context).Open();
		long first = db.InsertFavoriteImage(7, "a");
		db.InsertFavoriteImage(8, "b");
		db.InsertFavoriteImage(9, "c");
		assertTrue(db.DeleteFavoriteImage((int) first));
		assertTrue(db.DeleteFavoriteImageByServerID(9));
		// The insert of server ID 10 comes between Begin and End with no success mark, and the
		// test expects it dropped, leaving server ID 8 alone.
		db.BeginTransaction();
		db.InsertFavoriteImage(10, "d");
		db.EndTransaction();

		Cursor c = db.GetImageLocal();
		assertEquals(1, c.getCount());
		c.moveToFirst();
		// Column index 2 of GetImageLocal's cursor is expected to hold the server ID.
		assertEquals(8, c.getInt(2));
		c.close();
		db.Close();
	}
}
