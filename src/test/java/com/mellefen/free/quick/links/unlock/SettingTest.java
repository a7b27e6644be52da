/*
 * Checks the settings screen that edits the three saved switches. Each test opens the screen with
 * setup and sets the boxes, then presses the done button. The helpers read the saved values, the
 * button's background resource and send raw touches. One test checks how the boxes open, and two
 * check what done saves, starts and closes with the lock on and off.
 */
package com.mellefen.free.quick.links.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	/**
	 * An unsaved key reads as true, matching boxes that open checked when nothing was saved.
	 */
	static boolean saved(String file, String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE)
				.getBoolean(key, true);
	}

	/**
	 * Gives the resource id the view's background was inflated from, so a state can be checked by
	 * drawable.
	 */
	static int backgroundRes(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * A bare event at (0, 0) with the given action is enough to reach the button's touch listener.
	 */
	static void touch(View view, int action) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	@Test
	public void opensWithSavedBoxesNeverSavedChecked() {
		// Only vibration is saved, as false, so it alone opens unchecked.
		RuntimeEnvironment.getApplication().getSharedPreferences("MY_SHARED_PREF_vibration",
				Context.MODE_PRIVATE).edit().putBoolean("VIBRATION", false).commit();
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();

		assertTrue(setting.cb_screenlock.isChecked());
		assertFalse(setting.cb_vibration.isChecked());
		assertTrue(setting.cb_sound.isChecked());
		assertEquals("Screen lock", setting.cb_screenlock.getText().toString());
		assertEquals("Vibration", setting.cb_vibration.getText().toString());
		assertEquals("Sound", setting.cb_sound.getText().toString());
		assertEquals(R.drawable.ok_preselector, backgroundRes(setting.donebt));

		setting.onBackPressed();
		assertFalse(setting.isFinishing());
	}

	@Test
	public void doneWithLockOnSavesAndOpensLockScreen() {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		setting.cb_sound.setChecked(false);

		// Pressing only swaps in the pressed look; nothing is saved or closed until the finger
		// lifts.
		touch(setting.donebt, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.ok_button_selector, backgroundRes(setting.donebt));
		assertFalse(setting.isFinishing());

		// Lifting restores the look, saves every box, opens the lock screen because the lock is
		// on, and finishes.
		touch(setting.donebt, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.ok_preselector, backgroundRes(setting.donebt));
		assertTrue(saved("MY_SHARED_PREF_lock", "SCREEN"));
		assertTrue(saved("MY_SHARED_PREF_vibration", "VIBRATION"));
		assertFalse(saved("MY_SHARED_PREF_sound", "SOUND"));
		Intent started = shadowOf(setting).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(setting.isFinishing());
	}

	@Test
	public void doneWithLockOffOnlyCloses() {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		// With the lock unchecked, done saves it as off, opens nothing and just finishes.
		setting.cb_screenlock.setChecked(false);

		touch(setting.donebt, MotionEvent.ACTION_DOWN);
		touch(setting.donebt, MotionEvent.ACTION_UP);

		assertFalse(saved("MY_SHARED_PREF_lock", "SCREEN"));
		assertNull(shadowOf(setting).getNextStartedActivity());
		assertTrue(setting.isFinishing());
	}
}
