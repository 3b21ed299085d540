/*
 * Downloads images on background threads and hands the results to the thread that created each
 * Handler. fetchImage puts a bitmap straight into a view. loadDrawable keeps a per-instance cache
 * of soft references keyed by URL: it returns a cached drawable at once, or returns null and later
 * reports through ImageCallback. The handlers are made without an explicit looper, so these
 * methods must be called from a thread that has one, normally the UI thread.
 */
package com.daldavik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageManager 
{
	/**
	 * Soft references let the garbage collector drop cached images under memory pressure. The map
	 * is synchronized because worker threads write to it while callers read it.
	 */
	private Map<String, SoftReference<Drawable>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());

	
	private static final String TAG = "ImageManager";

	public static void fetchImage(String iUrl, ImageView iView)
	{
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				iView.setImageBitmap((Bitmap) message.obj);
			}
		};

		new Thread() {
			@Override
			public void run() {
				// On failure downloadImage yields null, and the view then gets a null bitmap.
				handler.sendMessage(handler.obtainMessage(0, downloadImage(iUrl)));
			}
		}.start();
	}
	
	public static Bitmap downloadImage(String iUrl)
	{
		// The stream is closed by try-with-resources; any network or decode error is logged and
		// gives null.
		try (InputStream in = new URL(iUrl).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			Log.v("import", "Error" + e.getMessage());
			return null;
		}
	}
	
	public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback, final int isBlob, final Context ctx, final int imageID, final boolean isSplitImage) 
	{
		// A present key is not enough: the referent may have been cleared, or a failed load may
		// have stored null; both fall through to a fresh download.
		if (imageCache.containsKey(imageUrl)) {
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			Drawable drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
			}
		};

		new Thread() {
			@Override
			public void run() {
				Drawable drawable = null;
				if (isSplitImage)
				{
					// drop the 4-character extension; the parts are named _01.jpg .. _10.jpg and stacked vertically
					String strI = imageUrl.substring(0, imageUrl.length() - 4);

					// Each part is tried twice. If it still fails, the thread returns without
					// caching anything or messaging the handler.
					drawable = loadImageFromUrl(strI + "_01.jpg", isBlob, ctx, imageID);
					if (drawable == null)
						drawable = loadImageFromUrl(strI + "_01.jpg", isBlob, ctx, imageID);
					if (drawable == null)
						return;
					
					Bitmap imagePart = ((BitmapDrawable)drawable).getBitmap();
					
					// Sized from the first part, at ten times its height: a 480×200 first part
					// gives a 480×2000 bitmap, and later parts are drawn at the running top
					// offset.
					Bitmap b = Bitmap.createBitmap(imagePart.getWidth(), imagePart.getHeight()*10, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(b);
					canvas.drawBitmap( imagePart, 0, 0, null);
					
					float topImg = imagePart.getHeight();
					
					for (int i = 1; i < 10; i++)
					{
						String s;
						// i from 1 to 8 gives _02 to _09; i = 9 gives _10 with no leading zero.
						if (i < 9)
							s = strI + "_0" + String.valueOf(i+1) + ".jpg" ; 
						else
							s = strI + "_" + String.valueOf(i+1) + ".jpg" ; 
							
						drawable = loadImageFromUrl(s, isBlob, ctx, imageID);
						if (drawable == null)
							drawable = loadImageFromUrl(s, isBlob, ctx, imageID);
						if (drawable == null)
							return;
						
						imagePart = ((BitmapDrawable)drawable).getBitmap();
						canvas.drawBitmap(imagePart, 0, topImg, null);
						topImg += imagePart.getHeight();
					}

					drawable = new BitmapDrawable(ctx.getResources(),b);
				}
				else
					drawable = loadImageFromUrl(imageUrl, isBlob, ctx, imageID);

				// A null result from a plain load is cached too, but it reads back as a miss, so
				// the next call retries.
				imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);
			}
		}.start();
		// Null means the image is on its way; the caller gets it through imageCallback.
		return null;
	}

	/**
	 * Decodes the stream into a Drawable; any I/O or decode error is logged and leaves the result
	 * null.
	 */
	public static Drawable loadImageFromUrl(String url, int isBlob, Context ctx, int imageID) 
	{

		Drawable d = null;  
		try (InputStream in = new URL(url).openStream()) {  
			d = Drawable.createFromStream(in,"src");  
		} catch (Exception e) {  
			Log.v("import", "Error" + e.getMessage());  
		}
		
		return d;
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
	
}
