/*
 * Drives the lock screen's service and boot path with real broadcasts in Robolectric's
 * application. Each test sends broadcasts and runs the main looper so the receivers fire. It then
 * takes the queued activity and service starts from the application's shadow and checks them. The
 * first test builds the service from the intent MainActivity sends, and the second checks what
 * boot starts under each saved lock setting.
 */
package com.mellefen.free.quick.links.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {

	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * sendBroadcast only queues delivery on the main looper; idling it runs every matching
	 * receiver before the caller asserts.
	 */
	void broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Each call takes one queued start off the front. FLAG_ACTIVITY_NEW_TASK is needed because the
	 * start comes from a receiver rather than an activity.
	 */
	void assertLockScreenStarted() {
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void runningServiceBringsUpLockScreenOnScreenOffAndOn() throws Exception {
		// With SCREEN false MainActivity finishes without starting the service, so the lock is
		// saved as on first.
		MainActivityTest.save("MY_SHARED_PREF_lock", "SCREEN", true);
		MainActivity lockScreen = Robolectric.buildActivity(MainActivity.class).create().get();
		Intent serviceIntent = shadowOf(lockScreen).getNextStartedService();
		ServiceController<LockScreenService> service =
				Robolectric.buildService(LockScreenService.class, serviceIntent).create();

		broadcast(Intent.ACTION_SCREEN_OFF);
		assertLockScreenStarted();
		broadcast(Intent.ACTION_SCREEN_ON);
		assertLockScreenStarted();
		// Both registered receivers hear SCREEN_ON, yet exactly one lock screen start must be
		// queued for it.
		assertNull(shadowOf(app).getNextStartedActivity());
		// A second start brings the standing lock screen forward instead of stacking another.
		ActivityInfo info = app.getPackageManager().getActivityInfo(
				new ComponentName(app, MainActivity.class), 0);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);

		// Destroying the service unregisters both receivers, so later screen broadcasts must start
		// nothing.
		service.destroy();
		broadcast(Intent.ACTION_SCREEN_OFF);
		broadcast(Intent.ACTION_SCREEN_ON);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void bootStartsServiceAndLockScreenUnlessLockIsOff() {
		// Nothing in this test has saved SCREEN yet, and boot is expected to treat that as lock
		// on.
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertEquals(LockScreenService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertLockScreenStarted();

		MainActivityTest.save("MY_SHARED_PREF_lock", "SCREEN", true);
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertEquals(LockScreenService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		MainActivityTest.save("MY_SHARED_PREF_lock", "SCREEN", false);
		// Drops lock screen starts left over from the earlier boots, so the check below sees only
		// what the last boot queues.
		shadowOf(app).clearNextStartedActivities();
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertNull(shadowOf(app).getNextStartedService());
	}
}
