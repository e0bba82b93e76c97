/*
 * Turns an install session's status broadcast into the next step: a pending confirmation opens the
 * system's confirmation screen, and any other status shows a toast.
 */
package com.obnetro.mgoal.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.widget.Toast;

/**
 * Receives the status of the install session committed by InstallApkSessionApi.InstallTask.
 */
public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the status extra is read as a failure, so it ends in the toast
        // branch.
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            // The user has to confirm the install.
            Intent confirmIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            // A receiver's context is not an activity, so starting the screen needs
            // FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            // The toast shows the numeric status and its message, which may be null.
            Toast.makeText(context, status + ", " + intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
