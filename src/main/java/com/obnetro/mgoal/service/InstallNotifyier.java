/*
 * A broadcast receiver with an empty constructor and an empty onReceive, so delivered intents
 * cause no action.
 */
package com.obnetro.mgoal.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallNotifyier extends BroadcastReceiver {

    public InstallNotifyier() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
