/*
 * Settings screen that loads three on/off options (screen lock, vibration, sound) into checkboxes
 * and writes them back when the done button is released. Each option lives in its own preference
 * file under its own key, and the load and save methods use the same file and key pairs. Releasing
 * the button saves all three values and then closes the screen, first opening MainActivity if
 * screen lock is checked. An interstitial ad is requested on creation and shown as soon as it
 * loads, alongside a banner ad. Back presses do nothing here.
 */
package com.mellefen.free.quick.links.unlock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class Setting extends Activity {

	Button donebt;
	CheckBox cb_screenlock, cb_vibration, cb_sound;
	/**
	 * Filled only by loadSavedPreferences and used there to set the checkboxes.
	 */
	Boolean lockval, vibrationval, soundval;
	/**
	 * Assigned in InterstitialAdmob; its listener reads this field back to show the ad.
	 */
	private PublisherInterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);

		InterstitialAdmob();

		// Look up the AdView as a resource and load a request.
		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		donebt = findViewById(R.id.done_bt);
		cb_screenlock = findViewById(R.id.screen_lock);
		cb_vibration = findViewById(R.id.cbvibration);
		cb_sound = findViewById(R.id.cbsound);

		// Must run after the findViewById calls above, because it sets the checkboxes and would
		// hit null fields if called earlier.
		loadSavedPreferences();
		donebt.setBackgroundResource(R.drawable.ok_preselector);
		donebt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only press and release are handled, but every event returns true, so the
				// listener consumes all touches and the button's own click handling never runs.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					donebt.setBackgroundResource(R.drawable.ok_button_selector);
					break;
				case MotionEvent.ACTION_UP:
					donebt.setBackgroundResource(R.drawable.ok_preselector);
					// The checkbox states are read at release time, so any toggle made before
					// tapping done is what gets stored.
					savePreferences_lock("SCREEN", cb_screenlock.isChecked());
					savePreferences_vibration("VIBRATION",
							cb_vibration.isChecked());
					savePreferences_sound("SOUND", cb_sound.isChecked());

					// Checked lock opens MainActivity, then closes this screen; unchecked lock
					// just closes it.
					if (cb_screenlock.isChecked()) {
						Intent i = new Intent(Setting.this, MainActivity.class);
						startActivity(i);
						finish();
					} else {
						finish();
					}
					break;
				}
				return true;
			}
		});

	}

	public void InterstitialAdmob() {
		interstitialAd = new PublisherInterstitialAd(this);
		interstitialAd
				.setAdUnitId(" ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}

			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back button is intentionally ignored on this screen
	}

	/**
	 * Missing keys fall back to true, so on first run all three boxes appear checked.
	 */
	private void loadSavedPreferences() {
		SharedPreferences sharedPreferences_lock = getSharedPreferences(
				"MY_SHARED_PREF_lock", MODE_PRIVATE);
		SharedPreferences sharedPreferences_vibration = getSharedPreferences(
				"MY_SHARED_PREF_vibration", MODE_PRIVATE);
		SharedPreferences sharedPreferences_sound = getSharedPreferences(
				"MY_SHARED_PREF_sound", MODE_PRIVATE);
		// Default value as a fallback
		lockval = sharedPreferences_lock.getBoolean("SCREEN", true);
		vibrationval = sharedPreferences_vibration.getBoolean("VIBRATION", true);
		soundval = sharedPreferences_sound.getBoolean("SOUND", true);
		// Each if/else pair sets the box to the stored value, true checks it and false clears it.
		if (lockval) {
			cb_screenlock.setChecked(true);
		} else {
			cb_screenlock.setChecked(false);
		}
		if (vibrationval) {
			cb_vibration.setChecked(true);
		} else {
			cb_vibration.setChecked(false);
		}
		if (soundval) {
			cb_sound.setChecked(true);
		} else {
			cb_sound.setChecked(false);
		}
	}

	private void savePreferences_lock(String key, boolean value) {
		SharedPreferences sharedPreferences_lock = getSharedPreferences(
				"MY_SHARED_PREF_lock", MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences_lock.edit();
		edit.putBoolean(key, value);
		// commit writes synchronously before returning, so the value is stored before the touch
		// handler launches or finishes anything.
		edit.commit();
	}

	private void savePreferences_vibration(String key, boolean value) {
		SharedPreferences sharedPreferences_vibration = getSharedPreferences(
				"MY_SHARED_PREF_vibration", MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences_vibration.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	private void savePreferences_sound(String key, boolean value) {
		SharedPreferences sharedPreferences_sound = getSharedPreferences(
				"MY_SHARED_PREF_sound", MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences_sound.edit();
		edit.putBoolean(key, value);
		edit.commit();

	}

}
