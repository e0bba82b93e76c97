/*
 * Tests the update path under Robolectric, with PackageInstaller.Session shadowed by
 * RecordingSession. That shadow captures the bytes written into the session and the IntentSender
 * passed to commit, in static fields that setUp clears. One test clicks the update button of
 * Intro's dialog and expects InstallApkSessionApi to be started with a link into the app's
 * external files folder. The other two start InstallApkSessionApi directly and answer its document
 * pick with a registered content URI. An unreadable stream must end in a toast naming the error
 * and no commit. A readable one must be written unchanged and committed, after which a
 * pending-user-action status makes the confirmation intent start.
 */
package com.obnetro.mgoal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.net.Uri;

import com.github.javiersantos.appupdater.objects.Update;
import com.obnetro.mgoal.netcall.ApiCall;
import com.obnetro.mgoal.view.InstallApkSessionApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageInstaller;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** J14: the picked update goes into an install session that is committed; its status reaches InstallReceiver. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateInstallTest.RecordingSession.class)
public class UpdateInstallTest {

    /** The host's session, keeping what is written into it and the receiver of its status. */
    @Implements(PackageInstaller.Session.class)
    public static class RecordingSession extends ShadowPackageInstaller.ShadowSession {
        /**
         * Holds the stream handed out by the latest openWrite, so a test can read back exactly
         * what the app wrote into the session.
         */
        static ByteArrayOutputStream written;
        /**
         * Holds the receiver passed to the latest commit; it stays null when nothing was
         * committed, which the failure test relies on.
         */
        static IntentSender committed;

        @Implementation
        protected OutputStream openWrite(String name, long offsetBytes, long lengthBytes) {
            // Answers with a fresh in-memory stream instead of the shadow's own, ignoring the
            // name, offset and length.
            return written = new ByteArrayOutputStream();
        }

        @Implementation
        protected void commit(IntentSender statusReceiver) {
            // Keeps the shadow's own commit behaviour and only adds the recording of the receiver.
            super.commit(statusReceiver);
            committed = statusReceiver;
        }
    }

    @Before
    public void setUp() {
        // The recorded fields are static and shared by every test in the class, so each test must
        // start from null or it would see an earlier test's session.
        RecordingSession.written = null;
        RecordingSession.committed = null;
    }

    @Test
    public void updateIsDownloadedIntoTheAppsOwnFolderAndHandedToTheInstaller() throws Exception {
        TestEnv.backend();
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        intro.showUpdateDialog(new Update(2, new URL(ApiCall.getImageUrl() + "jersey.png")));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
        // The start follows the download, which does not finish on this call, so the main looper
        // is idled until an activity has been started.
        TestEnv.waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null);
        Intent install = shadowOf(intro).getNextStartedActivity();
        assertEquals(InstallApkSessionApi.class.getName(), install.getComponent().getClassName());
        // The file must land in the app-specific external files folder under the name mgoal.apk.
        assertEquals(intro.getExternalFilesDir(null).getPath() + "/mgoal.apk", install.getStringExtra("link"));
    }

    @Test
    public void pickedFileThatCannotBeReadIsReportedAndNotCommitted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri picked = Uri.parse("content://downloads/broken.apk");
        // Every read of this stream throws, so the copy into the session fails on its first byte.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("unreadable");
            }
        });
        InstallApkSessionApi screen = Robolectric.buildActivity(InstallApkSessionApi.class,
                new Intent(app, InstallApkSessionApi.class).putExtra("link", "mgoal.apk")).setup().get();
        // Answers the screen's first started-for-result request with RESULT_OK and the broken file
        // as the picked document.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        // Waits for the second toast; the latest one must carry the IOException's message.
        TestEnv.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("unreadable"));
        // A failed copy must never reach commit, so the recorded receiver stays null.
        assertNull(RecordingSession.committed);
    }

    @Test
    public void pickedFileIsCommittedAndConfirmationIsStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only needs to round-trip unchanged; the bytes merely begin like a ZIP file, as APKs do.
        byte[] apk = "PK\3\4 mgoal update".getBytes();
        Uri picked = Uri.parse("content://downloads/mgoal.apk");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(apk));

        InstallApkSessionApi screen = Robolectric.buildActivity(InstallApkSessionApi.class,
                new Intent(app, InstallApkSessionApi.class).putExtra("link", "mgoal.apk")).setup().get();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The screen asks the user to pick a document rather than reading the link extra directly.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        TestEnv.waitFor(() -> RecordingSession.committed != null);
        // The session must receive exactly the picked bytes, with nothing added or cut.
        assertArrayEquals(apk, RecordingSession.written.toByteArray());

        // The installer answers that the user must confirm: InstallReceiver starts its confirmation screen.
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL").setPackage("com.android.packageinstaller");
        // Fires the recorded IntentSender the way the installer would, with
        // STATUS_PENDING_USER_ACTION and the installer's confirmation intent carried in
        // EXTRA_INTENT.
        RecordingSession.committed.sendIntent(app, 0, new Intent()
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, confirm), null, null);
        // The receiver starts the confirmation from the application context, so the start is
        // recorded on the application and not on the screen.
        TestEnv.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(confirm.getAction(), shadowOf(app).getNextStartedActivity().getAction());
    }
}
