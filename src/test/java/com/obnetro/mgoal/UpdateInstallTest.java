package com.obnetro.mgoal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.net.Uri;

import com.obnetro.mgoal.view.InstallApkSessionApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageInstaller;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/** J14: the picked update goes into an install session that is committed; its status reaches InstallReceiver. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateInstallTest.RecordingSession.class)
public class UpdateInstallTest {

    /** The host's session, keeping what is written into it and the receiver of its status. */
    @Implements(PackageInstaller.Session.class)
    public static class RecordingSession extends ShadowPackageInstaller.ShadowSession {
        static ByteArrayOutputStream written;
        static IntentSender committed;

        @Implementation
        protected OutputStream openWrite(String name, long offsetBytes, long lengthBytes) {
            return written = new ByteArrayOutputStream();
        }

        @Implementation
        protected void commit(IntentSender statusReceiver) {
            super.commit(statusReceiver);
            committed = statusReceiver;
        }
    }

    @Test
    public void pickedFileIsCommittedAndConfirmationIsStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] apk = "PK\3\4 mgoal update".getBytes();
        Uri picked = Uri.parse("content://downloads/mgoal.apk");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(apk));

        InstallApkSessionApi screen = Robolectric.buildActivity(InstallApkSessionApi.class,
                new Intent(app, InstallApkSessionApi.class).putExtra("link", "mgoal.apk")).setup().get();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        TestEnv.waitFor(() -> RecordingSession.committed != null);
        assertArrayEquals(apk, RecordingSession.written.toByteArray());

        // The installer answers that the user must confirm: InstallReceiver starts its confirmation screen.
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL").setPackage("com.android.packageinstaller");
        RecordingSession.committed.sendIntent(app, 0, new Intent()
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, confirm), null, null);
        TestEnv.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(confirm.getAction(), shadowOf(app).getNextStartedActivity().getAction());
    }
}
