/*
 * Robolectric tests of the app-list screen against the local HTTP server from AppServer: rows fill
 * from the server's reply and load their icons afterwards, a touched row opens its page, an
 * unreachable server shows the error dialog, and ImageManager stacks a split image from ten parts.
 */
package com.daldavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import stubs.AppServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ListAppActivityTest {

	private HttpServer server;
	private String proxyPort;

	/**
	 * Port 0 lets the system pick a free port; the app's requests go through the JVM's HTTP proxy,
	 * so pointing http.proxyPort at this server routes them here.
	 */
	@Before
	public void startServer() throws Exception {
		server = AppServer.start(0);
		proxyPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopServer() {
		System.setProperty("http.proxyPort", proxyPort);
		server.stop(0);
	}

	// runs the main looper until the app's own threads have handed their work back
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.call());
	}

	/**
	 * Each row is a RelativeLayout whose first child is the icon, followed by the name and
	 * description text views.
	 */
	private static ImageView icon(LinearLayout list, int row) {
		return (ImageView) ((RelativeLayout) list.getChildAt(row)).getChildAt(0);
	}

	@Test
	public void listShowsTheServersAppsAndOpensATouchedOne() throws Exception {
		final ListAppActivity activity = (ListAppActivity) MainActivityTest.open(R.id.btnListApp);
		final LinearLayout list = activity.findViewById(R.id.select_list);
		// Icons can arrive after the rows, so the wait covers both rows and both drawables.
		waitFor(() -> list.getChildCount() == 2 && icon(list, 0).getDrawable() != null && icon(list, 1).getDrawable() != null);
		Dialog progress = ShadowDialog.getLatestDialog();
		// The loading dialog must already be dismissed once the data is shown.
		assertTrue(progress instanceof ProgressDialog && !progress.isShowing());

		RelativeLayout notes = (RelativeLayout) list.getChildAt(0), weather = (RelativeLayout) list.getChildAt(1);
		assertEquals("Notes", ((TextView) notes.getChildAt(1)).getText().toString());
		assertEquals("Keeps short notes", ((TextView) notes.getChildAt(2)).getText().toString());
		assertEquals("Weather", ((TextView) weather.getChildAt(1)).getText().toString());
		// the stand-in's 32 px icon, and the 48 px smile for the icon it lacks
		assertEquals(32, icon(list, 0).getDrawable().getIntrinsicWidth());
		assertEquals(48, icon(list, 1).getDrawable().getIntrinsicWidth());

		// A down then an up touch is what opens a row; the intent must view that app's URL.
		weather.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		weather.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://apps.example/apps/weather", view.getDataString());
	}

	@Test
	public void unreachableServerShowsTheErrorDialog() throws Exception {
		// With the server stopped before the screen opens, the list request fails.
		server.stop(0);
		ListAppActivity activity = (ListAppActivity) MainActivityTest.open(R.id.btnListApp);
		// Waits until the latest dialog is no longer the progress dialog.
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.error_server), shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void splitImageIsStackedFromTenParts() throws Exception {
		File dir = Files.createTempDirectory("split").toFile();
		Bitmap part = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
		for (int i = 1; i <= 10; i++)
			try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("pic_%02d.jpg", i)))) {
				part.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		final Drawable[] loaded = new Drawable[1];
		new ImageManager().loadDrawable(new File(dir, "pic.jpg").toURI().toString(),
				(drawable, url) -> loaded[0] = drawable, 0, RuntimeEnvironment.getApplication(), 1, true);
		waitFor(() -> loaded[0] != null);
		Bitmap whole = ((BitmapDrawable) loaded[0]).getBitmap();
		assertEquals(6, whole.getWidth());
		assertEquals(40, whole.getHeight());
	}
}
