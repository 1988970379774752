/*
 * Starts MyNewIntentService on every broadcast it receives, so each delivery leads to one
 * notification-video request.
 */
package com.brivatro.khortha.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        context.startService(new Intent(context, MyNewIntentService.class));
    }
}
