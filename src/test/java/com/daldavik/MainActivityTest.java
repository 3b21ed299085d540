/*
 * Checks that the two main buttons open the app list and favorites screens and that each screen's
 * top menu button finishes it; open() also serves the other tests.
 */
package com.daldavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	// presses a button of the main screen and starts the screen it asks for, as the system would
	static Activity open(int button) throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(button).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		// The class is read from the started intent's component, so the same helper works for any
		// button.
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs the lifecycle through resume, so the returned screen is already shown.
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	@Test
	public void buttonsOpenTheScreensThatCloseBackToMain() throws Exception {
		Activity list = open(R.id.btnListApp);
		Activity favorites = open(R.id.btnFavorite);
		assertEquals(ListAppActivity.class, list.getClass());
		assertEquals(FavoriteImageActivity.class, favorites.getClass());
		list.findViewById(R.id.btnMenuTop).performClick();
		favorites.findViewById(R.id.btnMenuTop).performClick();
		assertTrue(list.isFinishing() && favorites.isFinishing());
	}
}
