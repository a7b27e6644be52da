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

        SharedPreferences prefs = context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        // Reads key MY_SHARED_PREF_lock from the AUTHENTICATION_FILE_NAME file. A missing value
        // counts as on, so a fresh install starts at boot.
        boolean serviceOn = prefs.getBoolean("MY_SHARED_PREF_lock", true);
        if (serviceOn) {
            context.startService(new Intent(context, MainActivity.class));
        }
    }

}
