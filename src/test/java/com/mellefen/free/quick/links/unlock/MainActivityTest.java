/*
 * Checks the lock screen activity against the saved lock, vibration and sound switches. Before
 * each test all three switches are saved as on. Helpers build the screen and replay a drag the way
 * the system delivers it. The tests then read the activity's fields and its queued starts to check
 * the shown date, clock and battery, the links each icon opens, the unlock, and closing on an
 * answered call. The drag helper also checks the drop zone's background before and after each
 * drag.
 */
package com.mellefen.free.quick.links.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.DragEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void lockOn() {
		// Gives every media source a 150 ms clip with no preparation delay, so the activity's
		// player can be prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
		save("MY_SHARED_PREF_lock", "SCREEN", true);
		save("MY_SHARED_PREF_vibration", "VIBRATION", true);
		save("MY_SHARED_PREF_sound", "SOUND", true);
	}

	/**
	 * commit writes synchronously, so the value is in place before the next activity reads it; the
	 * other test classes reuse this helper.
	 */
	static void save(String file, String key, boolean value) {
		RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).edit()
				.putBoolean(key, value).commit();
	}

	/**
	 * setup runs create, start and resume, so the screen is fully shown and its receivers are
	 * registered.
	 */
	static MainActivity lockScreen() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * The local state carries the dragged icon, as startDrag would hand it to the listeners.
	 */
	static DragEvent dragEvent(int action, View icon) {
		return DragEventBuilder.newBuilder().setAction(action).setLocalState(icon).build();
	}

	/**
	 * Long-presses an icon and drops it on the view with the given id. As the system does, the
	 * start and end of the drag go to the whole window and the drop to its target.
	 */
	static void dragAndDrop(MainActivity activity, int iconId, int targetId) {
		View icon = activity.findViewById(iconId);
		// The long press must start the drag: the icon hides and the drop zone turns to the basket
		// image until the drag ends.
		assertTrue(icon.performLongClick());
		assertEquals(View.INVISIBLE, icon.getVisibility());
		assertEquals(R.drawable.unlock_basket, SettingTest.backgroundRes(activity.imgd));
		View window = activity.getWindow().getDecorView();
		// Start and end go to the decor view so every view's listener sees them, as the system
		// does.
		window.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_STARTED, icon));
		activity.findViewById(targetId).dispatchDragEvent(dragEvent(DragEvent.ACTION_DROP, icon));
		window.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_ENDED, icon));
		assertEquals(View.VISIBLE, icon.getVisibility());
		assertEquals(R.drawable.unlock_basket1, SettingTest.backgroundRes(activity.imgd));
	}

	static boolean played(MainActivity activity) {
		// The sound counts as played only if the shadow player reached STARTED.
		return shadowOf(activity.mp).getState() == ShadowMediaPlayer.State.STARTED;
	}

	@Test
	public void lockScreenShowsDateClockAndBatteryAndStartsService() {
		MainActivity activity = lockScreen();

		String date = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date());
		assertEquals(date, activity.date_txt.getText().toString());
		assertEquals(Color.WHITE, activity.digi.getCurrentTextColor());
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The battery text is built from the level extra, for example level 57 gives "Battery:
		// 57%".
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
		shadowOf(activity.getMainLooper()).idle();
		TextView battery = activity.findViewById(R.id.battery_txt);
		assertEquals("Battery: 57%", battery.getText().toString());
		assertEquals(Color.WHITE, battery.getCurrentTextColor());
		assertEquals(20f, battery.getTextSize(), 0.01f);

		assertEquals(LockScreenService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		// Back is swallowed, so the lock screen stays open.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void lockOffOrKillExtraCloses() {
		save("MY_SHARED_PREF_lock", "SCREEN", false);
		// With the lock off the screen finishes during create and starts no service.
		MainActivity off = Robolectric.buildActivity(MainActivity.class).create().get();
		assertTrue(off.isFinishing());
		assertNull(shadowOf(off).getNextStartedService());

		save("MY_SHARED_PREF_lock", "SCREEN", true);
		// A "kill" extra of 1 closes the screen even with the lock on.
		MainActivity killed = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("kill", 1)).create().get();
		assertTrue(killed.isFinishing());
	}

	@Test
	public void iconsDroppedOnZoneOpenTheirLinksWithSoundAndVibration() {
		// The arrays line up by index: for example, i = 0 drops image and expects ACTION_DIAL with
		// data "tel:", and i = 1 expects settings with no data.
		int[] icons = { R.id.image, R.id.image1, R.id.image2, R.id.image3 };
		String[] actions = { Intent.ACTION_DIAL, Settings.ACTION_SETTINGS, Intent.ACTION_VIEW,
				Intent.ACTION_PICK };
		String[] data = { "tel:", null, "sms:", ContactsContract.Contacts.CONTENT_URI.toString() };
		for (int i = 0; i < icons.length; i++) {
			// A fresh screen for each icon keeps queued starts, player state and vibration from
			// carrying over.
			MainActivity activity = lockScreen();
			dragAndDrop(activity, icons[i], R.id.draghere);

			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(actions[i], started.getAction());
			assertEquals(data[i], started.getDataString());
			assertTrue(played(activity));
			// Each drop on the zone vibrates for 300 ms when vibration is on.
			assertEquals(300, shadowOf(activity.vib).getMilliseconds());
			assertFalse(activity.isFinishing());
		}
	}

	@Test
	public void soundAndVibrationOffStaySilent() {
		save("MY_SHARED_PREF_vibration", "VIBRATION", false);
		save("MY_SHARED_PREF_sound", "SOUND", false);
		MainActivity activity = lockScreen();
		dragAndDrop(activity, R.id.image, R.id.draghere);

		assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
		assertFalse(played(activity));
		assertFalse(shadowOf(activity.vib).isVibrating());
	}

	@Test
	public void dropOnTopAreaDoesNothing() {
		MainActivity activity = lockScreen();
		// image4 dropped anywhere but the zone must open nothing and play nothing.
		dragAndDrop(activity, R.id.image4, R.id.toplinear);

		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(played(activity));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void lockIconDroppedOnZoneUnlocks() {
		MainActivity activity = lockScreen();
		// The same image4 dropped on the zone unlocks by finishing the screen, with sound and
		// vibration.
		dragAndDrop(activity, R.id.image4, R.id.draghere);

		assertTrue(activity.isFinishing());
		assertTrue(played(activity));
		assertEquals(300, shadowOf(activity.vib).getMilliseconds());
	}

	@Test
	public void callOffHookClosesAndDestroyedScreenStopsListening() {
		MainActivity destroyed = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
		TelephonyManager gone = destroyed.getSystemService(TelephonyManager.class);
		// After destroy the call listener is gone, so an off-hook call must not finish the
		// destroyed screen.
		shadowOf(gone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertFalse(destroyed.isFinishing());
		// Resets the call to idle before the next screen starts listening.
		shadowOf(gone).setCallState(TelephonyManager.CALL_STATE_IDLE);

		MainActivity activity = lockScreen();
		TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);

		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(activity.isFinishing());
		// Ringing alone keeps the screen, but once the call is answered (off hook) it closes.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(activity.isFinishing());
	}
}
