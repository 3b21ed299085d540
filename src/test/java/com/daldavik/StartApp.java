/*
 * Each screen is printed as an indented tree of its views, two spaces per level, so the output
 * reads as the user would see the screen.
 */
package com.daldavik;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The README's start: opens MainActivity as the launcher does, prints its screen, then presses
// each of its buttons and prints the screen that opens. Run with -Dtest=StartApp.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		print(Robolectric.buildActivity(MainActivity.class).setup().get());
		for (int button : new int[] {R.id.btnListApp, R.id.btnFavorite}) {
			Activity screen = MainActivityTest.open(button);
			// Forty 50 ms pauses, about 2 s, let background loads post their results before
			// printing; unlike waitFor, nothing checks that they finished.
			for (int i = 0; i < 40; i++) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
			}
			print(screen);
		}
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// Only text and image views get a line; buttons are TextViews, so they print as "Button:
		// label", while layouts print nothing themselves.
		if (view instanceof TextView)
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		else if (view instanceof ImageView)
			System.out.println(indent + "ImageView" + (((ImageView) view).getDrawable() == null ? " (empty)" : ""));
		// Groups are walked depth first, each child one indent deeper than its parent.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
