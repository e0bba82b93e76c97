/*
 * A broadcast receiver whose constructor and onReceive have empty bodies, so every intent it gets
 * is ignored.
 */
package com.obnetro.mgoal.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GoogleSMSReceiver extends BroadcastReceiver {

    public GoogleSMSReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
