package com.mellefen.free.quick.links.unlock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps the screen receivers registered while it runs. Screen on and off broadcasts reach only
 * receivers registered in code, so the lock screen comes up through them.
 */
public class LockScreenService extends Service {

	BroadcastReceiver mReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		mReceiver = new ScreenStateReceiver();
		registerReceiver(mReceiver, filter);

		// OnScreenStartReceiver reads Constants.defaultIndex, which initialize sets.
		Constants.initialize(this);
		registerReceiver(OnScreenStartReceiver.getReceiver(),
				new IntentFilter(Intent.ACTION_SCREEN_ON));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mReceiver);
		unregisterReceiver(OnScreenStartReceiver.getReceiver());
		super.onDestroy();
	}
}
