package com.mellefen.free.quick.links.unlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Receiver for auto start of service and activity on reboot
 */
public class BootCompleteReceiver extends BroadcastReceiver {


    //auto start service receiver.
    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences prefs = context.getSharedPreferences("MY_SHARED_PREF_lock", Context.MODE_PRIVATE);
        // Reads key SCREEN from the MY_SHARED_PREF_lock file, which Setting writes. A missing value
        // counts as on, so a fresh install starts at boot.
        boolean serviceOn = prefs.getBoolean("SCREEN", true);
        if (serviceOn) {
            context.startService(new Intent(context, LockScreenService.class));
        }
    }

}
