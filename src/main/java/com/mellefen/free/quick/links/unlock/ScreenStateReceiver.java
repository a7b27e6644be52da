/*
 * Opens MainActivity when the screen turns off and after boot, and it records in a static flag
 * whether the screen was last on or off.
 */
package com.mellefen.free.quick.links.unlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for Activity based lock
 */
public class ScreenStateReceiver extends BroadcastReceiver {

	/**
	 * The flag starts true and changes only on screen-off and screen-on broadcasts.
	 */
	public static boolean wasScreenOn = true;

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			wasScreenOn = false;
			// Launching on screen-off means the lock screen is already in front when the display
			// next turns on.
			Intent intent1 = new Intent(context, MainActivity.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent1);
		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			wasScreenOn = true;
		} else if (intent.getAction().equals(
				Intent.ACTION_BOOT_COMPLETED)) {
			Intent intent1 = new Intent(context, MainActivity.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent1);
		}

}
}
