/*
 * Keeps the preference key names and static copies of their values. Initialize reads the default
 * SharedPreferences once and fills the flags and strings. The statics keep those values until
 * initialize runs again, and each one holds its Java default until the first call.
 */
package com.mellefen.free.quick.links.unlock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

/**
 * Stores String constant for sharedpreferences and some static variable to store value of
 * shared preferences
 */
public class Constants {

	public static final String VIBRATE_KEY = "vibrate_checkbox";
	public static final String SOUND_KEY = "sound_checkbox";
	public static final String KEYS_KEY = "keys_checkbox";
	public static final String SET_LOCK_KEY = "set_lock_checkbox";
	public static boolean isShowKeyButton;
	public static boolean isVibrate;
	public static boolean isSound;
	public static boolean isSetAsLockScreen;

	public static final String LOCK_STYLE_KEY = "lock_style_index";
	public static String defaultIndex;
	/**
	 * Initialize does not set this field, nor isAlarmOn, myBitmap or wallpaper.
	 */
	public static MainActivity menuActivity;

	public static final String UNLOCK_MODE_KEY = "unlock_mode_index";
	public static String unlockMode;

	public static final String ALARM_KEY = "alarm_checkbox";
	public static boolean isAlarm;
	public static String alarmCount;
	public static boolean isAlarmOn;

	public static Bitmap myBitmap;
	public static Drawable wallpaper;

	/**
	 * initializes value for all variables to be stored in shared preferences
	 *
	 * @param context
	 */
	public static void initialize(Context context) {
		// This is the app's default preference file, which is a different store from the
		// MY_SHARED_PREF_* files that MainActivity and BootCompleteReceiver read.
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

		isVibrate = preference.getBoolean(VIBRATE_KEY, true);
		isSound = preference.getBoolean(SOUND_KEY, true);
		isShowKeyButton = preference.getBoolean(KEYS_KEY, true);
		isSetAsLockScreen = preference.getBoolean(SET_LOCK_KEY, false);

		// Both indices are stored as strings, not ints, so callers compare them with equals; for
		// example, OnScreenStartReceiver only acts when defaultIndex is "1".
		defaultIndex = preference.getString(LOCK_STYLE_KEY, "1");
		unlockMode = preference.getString(UNLOCK_MODE_KEY, "1");
		isAlarm = preference.getBoolean(ALARM_KEY, false);
		// The key is written inline rather than taken from a constant, and the count stays a
		// string whose default is "3".
		alarmCount = preference.getString("alarm_count_index", "3");
	}

}
