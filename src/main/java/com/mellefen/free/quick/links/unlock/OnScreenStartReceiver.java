/*
 * Opens MainActivity when the screen turns on, but only while the lock style index in Constants is
 * "1". GetReceiver hands out one lazily created shared instance.
 */
package com.mellefen.free.quick.links.unlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OnScreenStartReceiver extends BroadcastReceiver {

    public static OnScreenStartReceiver mReceiver = null;

    /**
     * Get instance of receiver
     */
    public static OnScreenStartReceiver getReceiver() {
        if (mReceiver == null) {
            mReceiver = new OnScreenStartReceiver();
        }
        return mReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            startTheActivity(context);
        }
    }

    public void startTheActivity(Context mContext) {
        // defaultIndex stays null until Constants.initialize has run, so that call must come
        // before any screen-on broadcast reaches here.
        if (Constants.defaultIndex.equals("1")) {
            Intent intent1 = new Intent(mContext, MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's
            // non-activity context.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent1);
        }
    }

}
