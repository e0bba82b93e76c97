/*
 * Lets the user pick an APK through the system document picker and installs it through a
 * PackageInstaller session. onCreate reads the "link" extra and opens the picker. onActivityResult
 * takes the chosen URI, or parses "link" when none comes back, and newApkInstall opens a session.
 * InstallTask fills that session on a background thread and then commits it with a broadcast to
 * InstallReceiver. installApp and installWithApi instead stream the file at the "link" path and
 * commit with their own status targets; installWithApi's status comes back through onNewIntent.
 * Static helpers add or clear install-related user restrictions through DevicePolicyManager.
 */
package com.obnetro.mgoal.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.UserManager;
import androidx.annotation.RequiresApi;
import androidx.documentfile.provider.DocumentFile;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.service.InstallReceiver;
import com.obnetro.mgoal.tool.Tl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.myatminsoe.mdetect.MDetect;

public class InstallApkSessionApi extends AppCompatActivity {
    /**
     * link holds the "link" extra, which installApp and addApkToInstallApi read as a filesystem
     * path; apkLink is its copy, parsed as a URI when the picker returns none.
     */
    String link, apkLink;

    /**
     * Request code for the broadcast PendingIntent that installApp passes to commit.
     */
    public static int install_req = 1337111117;
    /**
     * Session opened by installWithApi; newApkInstall and installApp work with their own local
     * sessions instead.
     */
    private PackageInstaller.Session session;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            link = getIntent().getStringExtra("link");
            apkLink = link;
        }
        if (link.equalsIgnoreCase("no")) {
        }
        // Opens the document picker filtered to the APK MIME type. Its result returns to
        // onActivityResult under INSTALL_REQUEST, which starts the install.
        startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .setType("application/vnd.android.package-archive").addCategory(Intent.CATEGORY_OPENABLE), INSTALL_REQUEST);
    }

    /**
     * Creates a full-install session and hands it to addApkToInstallSession, which starts
     * InstallTask and returns at once. The copy and the commit happen later on that task, so
     * errors there are reported by its onPostExecute rather than by these handlers.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void newApkInstall (Uri uri){

        PackageInstaller.Session session = null;
        try {

            PackageInstaller packageInstaller = getPackageManager().getPackageInstaller();
            int sessionId = packageInstaller.createSession(
                    new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));

            session = packageInstaller.openSession(sessionId);

            addApkToInstallSession(link, uri, session);

        } catch (IOException e) {
            // The RuntimeException thrown here is not caught by the sibling handler below, so only
            // runtime failures from the try body abandon the session.
            throw new RuntimeException("Couldn't install package", e);
        } catch (RuntimeException e) {
            if (session != null) {

                // Abandoning removes the session and any data already written into it.
                session.abandon();
            }
            throw e;
        }
    }

    public static DevicePolicyManager getDpm(Context context) {
        return (DevicePolicyManager) context.getSystemService(DEVICE_POLICY_SERVICE);
    }

    /**
     * The admin component handed to DevicePolicyManager is this activity class.
     */
    public static ComponentName getAdmin(Context context) {
        return new ComponentName(context, InstallApkSessionApi.class);
    }

    /**
     * Adds, for the current user, the restriction against installing apps and the one against
     * unknown-source installs. DevicePolicyManager accepts these only from a device or profile
     * owner whose admin component matches getAdmin, and throws SecurityException otherwise.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void addMyRestrictions(Context context) {
        getDpm(context).addUserRestriction(getAdmin(context), UserManager.DISALLOW_INSTALL_APPS);
        getDpm(context).addUserRestriction(getAdmin(context), UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES);
    }

    /**
     * Reverses addMyRestrictions by clearing the same two restrictions under the same admin
     * component.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void clearMyRestrictions(Context context) {
        getDpm(context).clearUserRestriction(getAdmin(context), UserManager.DISALLOW_INSTALL_APPS);
        getDpm(context).clearUserRestriction(getAdmin(context), UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES);
    }

    /**
     * Copies the file at the link path into the session as an entry named "package". The length
     * hint given to openWrite is that file's size.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void addApkToInstallApi(String packageName,
                                    PackageInstaller.Session session)
            throws IOException {
        // Streams are closed before the session is committed.
        try (OutputStream packageInSession = session.openWrite("package", 0, new File(link).length());
             InputStream is = new FileInputStream(link)) {
            byte[] buffer = new byte[4096];
            int n;
            // Loops until read returns -1 at end of stream, writing each chunk of n bytes as it is
            // read.
            while ((n = is.read(buffer)) >= 0) {
                packageInSession.write(buffer, 0, n);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void addApkToInstallSession(String assetName, Uri uri, PackageInstaller.Session session)
            throws IOException {
        // Starts InstallTask on the picked URI with id "1" and no text view, progress bar or
        // dialog. The File built from the URI string only feeds the length shown in the success
        // toast.
        new InstallTask(session,this,new File(uri.toString()),"","1",null,null,null).execute(uri);

    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Only results for INSTALL_REQUEST are handled here. A cancelled pick, or any result other
        // than RESULT_OK, does nothing, and other request codes go to the superclass.
        if (requestCode == INSTALL_REQUEST) {
            // The picked document's URI comes back in the result intent;
            // without one, the "link" extra is used instead.
            Uri uri = null;
            if (resultCode == Activity.RESULT_OK) {
                uri = resultData.getData();
                if (uri==null){
                    uri = Uri.parse(apkLink);
                }
                newApkInstall(uri);
                // The toast appears as soon as the task has been started, before the APK has been
                // copied or committed.
                Toast.makeText(getApplicationContext(), "Install Starting ", Toast.LENGTH_SHORT).show();
            }


        } else {
            super.onActivityResult(requestCode, resultCode, resultData);
        }
    }

    /**
     * Streams the file at the link path into a session entry named "mgoal.apk" and commits it with
     * a broadcast carrying ACTION_INSTALL_PACKAGE under install_req. Every exception is caught and
     * only printed, so the caller sees no failure.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void installApp (){
        PackageInstaller.Session session = null;
        long totalSize = 0;
        try {
            PackageInstaller packageInstaller = getPackageManager().getPackageInstaller();
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                    PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            int sessionId = packageInstaller.createSession(params);
            session = packageInstaller.openSession(sessionId);
            File file = new File(link);
            // When link does not name a regular file, the size hint passed to openWrite stays 0.
            if (file.isFile()) {
                totalSize = file.length();
            }

            InputStream in = new FileInputStream(link);
            OutputStream out = session.openWrite("mgoal.apk", 0, totalSize);
            int total = 0;
            byte[] buffer = new byte[4096];
            int c;
            while ((c = in.read(buffer)) != -1) {
                total += c;
                out.write(buffer, 0, c);
            }

            // fsync flushes the written bytes to disk before the stream is closed and the session
            // committed.
            session.fsync(out);
            in.close();
            out.close();

            System.out.println("InstallApkViaPackageInstaller - Success: streamed apk " + total + " bytes");


            // Create a PendingIntent and use it to generate the IntentSender
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            // FLAG_UPDATE_CURRENT reuses the one PendingIntent for install_req and replaces its
            // extras on each call.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    this, install_req, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            session.commit(pendingIntent.getIntentSender());

            // Closing after commit releases this process's handle, because the commit has already
            // handed the session to the installer.
            session.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the APK through addApkToInstallApi into the session field. It then commits with a
     * PendingIntent that relaunches this activity with PACKAGE_INSTALLED_ACTION, so the
     * installer's status arrives in onNewIntent.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void installWithApi() {

        try {
            // Create a PackageInstaller.Session with PackageInstaller.SessionParams
            PackageInstaller packageInstaller = getPackageManager().getPackageInstaller();
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                    PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            int sessionId = packageInstaller.createSession(params);
            session = packageInstaller.openSession(sessionId);
            // Write apk via PackageInstaller.Session
            addApkToInstallApi("mgoal.apk", session);
            // Create a PendingIntent and use it to generate the IntentSender
            Intent intent = new Intent(this, InstallApkSessionApi.class);
            intent.setAction(PACKAGE_INSTALLED_ACTION);
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(this, 0 /* requestCode */, intent, 0 /* flags */);
            IntentSender statusReceiver = pendingIntent.getIntentSender();


            session.commit(statusReceiver);
            // Commit PackageInstaller.Session to trigger installation.
        } catch (IOException e) {
            throw new RuntimeException("Couldn't install package", e);
        } catch (RuntimeException e) {
            if (session != null) {
                session.abandon();
            }
            throw e;
        }
    }

    /**
     * Handles status callbacks from installWithApi's commit. Intents whose action is not
     * PACKAGE_INSTALLED_ACTION are ignored, and the status code picks the response.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onNewIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (PACKAGE_INSTALLED_ACTION.equals(intent.getAction())) {
            int status = extras.getInt(PackageInstaller.EXTRA_STATUS);
            String message = extras.getString(PackageInstaller.EXTRA_STATUS_MESSAGE);
            Tl.el("Status",String.valueOf(status));
            switch (status) {
                case PackageInstaller.STATUS_PENDING_USER_ACTION:
                    // The user has to confirm the install.
                    Intent confirmIntent = (Intent) extras.get(Intent.EXTRA_INTENT);
                    // The installer's confirmation intent is started only when it resolves to an
                    // activity in another package.
                    if (targetsOtherApp(confirmIntent)) {
                        startActivity(confirmIntent);
                    }
                    break;
                case PackageInstaller.STATUS_SUCCESS:
                    Toast.makeText(this, "Install succeeded!", Toast.LENGTH_SHORT).show();
                    break;
                // All listed failure codes share one toast, which shows the numeric status and the
                // installer's message.
                case PackageInstaller.STATUS_FAILURE:
                case PackageInstaller.STATUS_FAILURE_ABORTED:
                case PackageInstaller.STATUS_FAILURE_BLOCKED:
                case PackageInstaller.STATUS_FAILURE_CONFLICT:
                case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
                case PackageInstaller.STATUS_FAILURE_INVALID:
                case PackageInstaller.STATUS_FAILURE_STORAGE:
                    Toast.makeText(this, "Install failed! " + status + ", " + message,
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(this, "Unrecognized status received from installer: " + status,
                            Toast.LENGTH_SHORT).show();
            }
        }
    }





    /**
     * Returns true only for a non-null intent that resolves to an activity outside this app; a
     * null intent, or one that resolves nowhere, gives false. Example: an intent resolving to this
     * app's own package returns false, so onNewIntent does not start it.
     */
    private boolean targetsOtherApp(Intent intent) {
        if (intent == null) {
            return false;
        }
        // Strips every URI grant flag first, so launching the intent passes none of this app's URI
        // permissions to its target.
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        ComponentName target = intent.resolveActivity(getPackageManager());
        return target != null && !getPackageName().equals(target.getPackageName());
    }

    /**
     * Action set on installWithApi's callback intent; onNewIntent matches it to recognise
     * installer status.
     */
    private static final String PACKAGE_INSTALLED_ACTION =
            "com.obnetro.mgoal.view.SESSION_API_PACKAGE_INSTALLED";
    /**
     * Request code for the document picker started in onCreate and matched in onActivityResult.
     */
    public static int INSTALL_REQUEST = 1029;

    /**
     * Copies the picked APK from a content URI into an open session on a background thread and
     * shows a progress dialog meanwhile. On success it commits the session with a broadcast to
     * InstallReceiver.
     */
    public static class InstallTask extends AsyncTask<Uri,Integer,String>{

        private Context mContext;
        InstallApkSessionApi activity;
        private ProgressDialog mPDialog;
        private PowerManager.WakeLock mWakeLock;
        /**
         * Request code of the broadcast PendingIntent given to commit in onPostExecute.
         */
        public static int Install_Code = 3439;
        private File mTargetFile;
        GetPref pref;
        String id;
        ProgressBar prog,pb;
        TextView textView;
        long downloaded,fileLength,finish,total=0,lastModified=0;
        AlertDialog dialog;
        PackageInstaller.Session session;
        /**
         * The context must be an InstallApkSessionApi, because it is cast to one. The session must
         * already be open, since doInBackground writes into it and onPostExecute commits and
         * closes it.
         */
        public InstallTask(PackageInstaller.Session session, Context context, File targetFile , String lmd, String id
                , TextView textView , ProgressBar progressBar ,AlertDialog dialog) {
            mContext = context;
            activity = (InstallApkSessionApi) context;
            mTargetFile = targetFile;
            mPDialog = new ProgressDialog(mContext);
            mPDialog.setMessage("UPDATING");
            mPDialog.setIndeterminate(true);
            mPDialog.setCancelable(true);
            pref = new GetPref(mContext);
            this.id = id;
            this.prog = progressBar;
            this.dialog = dialog;
            this.textView = textView;
            this.session = session;

        }
        /**
         * Returns null on success or the exception's text on failure, and onPostExecute uses that
         * to choose between committing and showing an error.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        protected String doInBackground(Uri... uri) {

                try {
                    File file = new File(uri[0].toString());
                    if (file.isFile()) {
                        file.length();
                    }
                    // The size hint is the document's length cast to int. A length of 0 or less is
                    // raised to 1, so a zero-length document is passed to openWrite as size 1.
                    DocumentFile document =   DocumentFile.fromSingleUri(activity, uri[0]);
                    int size = (int) document.length();
                if (size<=0){
                    size = 1;
                }

                    // Try-with-resources closes both streams before the method returns, so the
                    // entry is complete by the time onPostExecute commits.
                    try (InputStream in = mContext.getContentResolver().openInputStream(uri[0]);
                         OutputStream out = session.openWrite("mgoal.apk", 0, size)) {
                        byte[] buffer = new byte[4096];
                        int c;
                        while ((c = in.read(buffer)) != -1) {
                            out.write(buffer, 0, c);
                        }
                    }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return e.toString();
                } catch (IOException e) {
            e.printStackTrace();
            return e.toString();
        }
                return null;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the dialog built in the constructor with a new indeterminate one, shown
            // while the copy runs.
            mPDialog = new ProgressDialog(mContext);
            mPDialog.setIndeterminate(true);
            mPDialog.setMessage("UPDATING");
            mPDialog.show();
            mPDialog.show();

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            int size  =  values[0].intValue();
        }



        /**
         * On error it shows a toast with the message and leaves the session uncommitted. On
         * success it sets download status "100" for id in GetPref, dismisses the dialogs, commits
         * with a broadcast to InstallReceiver and closes the session.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        protected void onPostExecute(String error) {
            if (error != null) {
                // The error text is appended after a fixed prefix run through MDetect.getText.
                Toast.makeText(mContext, MDetect.INSTANCE.getText("Update \u1021\u1006\u1004\u103a\u1019\u1015\u103c\u1031\u1015\u102b") + error, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mContext, MDetect.INSTANCE.getText(mTargetFile.length()+"  ^^ UPDATE COMPLETED ^^"), Toast.LENGTH_SHORT).show();
                pref.setDlstatus(id, "100");
                mPDialog.dismiss();
                Intent intent = new Intent(mContext, InstallReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                        activity, Install_Code, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                session.commit(pendingIntent.getIntentSender());
                session.close();
                if (dialog!=null){
                    dialog.dismiss();
                }
            }
        }

        /**
         * Installs from any stream in one call. It creates a full-install session for packageName,
         * copies the whole stream with a 64 KiB buffer, then commits with createIntentSender.
         * Returning true only means the commit was requested without an exception, not that the
         * install finished.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public static boolean installPackage(Context context, InputStream in,
                                             String packageName)
                throws IOException {
            PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                    PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            params.setAppPackageName(packageName);
            int sessionId = packageInstaller.createSession(params);
            PackageInstaller.Session session = packageInstaller.openSession(sessionId);
            // A length of -1 tells the session that the entry size is not known in advance.
            OutputStream out = session.openWrite("mgoal.apk", 0, -1);
            byte[] buffer = new byte[65536];
            int c;
            while ((c = in.read(buffer)) != -1) {
                out.write(buffer, 0, c);
            }
            session.fsync(out);
            in.close();
            out.close();

            session.commit(createIntentSender(context, sessionId));
            return true;
        }

        /**
         * Builds the status receiver as a broadcast carrying ACTION_INSTALL_PACKAGE. Using
         * sessionId as the request code gives each session its own PendingIntent.
         */
        private static IntentSender createIntentSender(Context context, int sessionId) {
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context,
                    sessionId,
                    intent,
                    0);
            return pendingIntent.getIntentSender();
        }

    }

    public InstallApkSessionApi() {
    }
}
