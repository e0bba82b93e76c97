/*
 * Shows a splash logo, asks for any permissions declared in the manifest that are not yet granted,
 * and then opens MainActivity after a four-second delay. A separate self-update path shows a
 * dialog for an Update and downloads the APK into the app's external files directory with
 * DownloadAppTask. That task reports percent progress to the dialog's bar and text and stores
 * timestamps and percentages through GetPref. It then hands the file to InstallApkSessionApi on
 * API 29 and above, or to the system installer through an ACTION_VIEW intent. Static helpers
 * stream an APK into a PackageInstaller session and commit it, and add or clear the app-install
 * user restrictions through DevicePolicyManager with this class as the admin component.
 */
package com.obnetro.mgoal;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StrictMode;
import android.os.UserManager;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.tool.Tl;
import com.obnetro.mgoal.view.InstallApkSessionApi;
import com.obnetro.mgoal.view.MainActivity;
import com.obnetro.mgoal.viewmodel.HomeVM;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.myatminsoe.mdetect.MDetect;

public class Intro extends AppCompatActivity {

    /**
     * Log tag used by the static install helpers.
     */
    private static String TAG = "INTRO";

    //permission
    private List<String> permissionsToRequest = new ArrayList<>();
    /**
     * Only ever appended to within one Intro instance, so a permission rejected in an earlier
     * result callback stays listed for later callbacks.
     */
    private ArrayList<String> permissionsRejected = new ArrayList<>();
    /**
     * Filled from the manifest in init only while empty, so a second init call does not add
     * duplicates.
     */
    private ArrayList<String> permissions = new ArrayList<>();
    /**
     * Request code that onRequestPermissionsResult matches before handling the result.
     */
    private final static int ALL_PERMISSIONS_RESULT = 101;

    /**
     * Static so the delayed Runnable in actionInstallApk can commit it and the catch block can
     * abandon it; each call to actionInstallApk replaces the previous session.
     */
    private static android.content.pm.PackageInstaller.Session session;

    //UI
    Handler iHandler;
    AppCompatImageView logoImg;

    private AlertDialog updateDialog, promoDialog, changeDialog,successDialog,alertDialog;

    HomeVM homeVM;

    boolean isUpdateChecked = false;
    String appdlurl;
    AppUpdaterUtils appUpdaterUtils;
    AppUpdater appUpdater;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        // Gives the shared ApiData object a GetPref built from this activity before init starts
        // the permission flow.
        ApiData.getApiC().setPref(new GetPref(this));

        logoImg = findViewById(R.id.introLogo);
        iHandler = new Handler();
        Glide.with(this).load(R.drawable.white_logo_tran).into(logoImg);
        // Global Toasty setting: success toasts use the app's primary colour from here on.
        Toasty.Config.getInstance()
                .setSuccessColor(getResources().getColor(R.color.colorPrimary))
                .apply();
        init();

    }

    /**
     * Posts to iHandler with a 4000 ms delay, then starts MainActivity with the boolean extra
     * "init" set to true and finishes Intro so Back does not return to the splash.
     */
    public void redirectAct() {
        iHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intro.this, MainActivity.class);
                intent.putExtra("init",true);
                startActivity(intent);
                finish();
            }
        },4000);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        // The grantResults array is not read; each entry of permissionsToRequest is checked again
        // with hasPermission to decide whether it was rejected.
        switch (requestCode) {
            case ALL_PERMISSIONS_RESULT:
                for (String perms : permissionsToRequest) {
                    if (!hasPermission(perms)) {
                        permissionsRejected.add(perms);
                    }
                }

                // When something was rejected, the rationale check on the first rejected
                // permission picks the branch. If a rationale should be shown (denied but still
                // askable), a dialog offers to ask again. If not (for example "don't ask again"),
                // the flow continues to checkUpdate without the permission.
                if (permissionsRejected.size() > 0) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean endFlag = false;
                        // An exception here leaves endFlag false, so the flow continues to
                        // checkUpdate.
                        try {
                            if (shouldShowRequestPermissionRationale(permissionsRejected.get(0))) {
                                endFlag = true;
                            }
                        } catch (Exception e) {
                        }

                        if (endFlag) {
                            showMessageOKCancel("These permissions are mandatory for the application. Please allow access.",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                // Asks again for every permission rejected so far;
                                                // the answer comes back into this same method.
                                                requestPermissions(permissionsRejected.toArray(new String[permissionsRejected.size()]), ALL_PERMISSIONS_RESULT);
                                            }
                                        }
                                    });
                        } else {
                            checkUpdate();
                        }
                    }

                } else {
                    // Every requested permission was granted, so the app proceeds.
                    checkUpdate();
                }
                break;
        }

    }

    public void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // Runs on the still-empty list and returns an empty result; the call after loading the
        // manifest permissions sets the value actually used.
        permissionsToRequest = findUnAskedPermissions(permissions);

        //load the permissions requested in the manifest
        try {
            // If the manifest requests no permissions, requestedPermissions is null and
            // Arrays.asList throws; the catch absorbs it and the list stays empty.
            if (permissions.size() <= 0) {
                permissions.addAll(Arrays.asList(retrievePermissions(Intro.this)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        permissionsToRequest = findUnAskedPermissions(permissions);

        // On API 23+ with missing permissions, the flow continues in onRequestPermissionsResult;
        // otherwise it goes straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionsToRequest.size() > 0)
                //we need to ask for permission
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
            else {
                checkUpdate();
            }
        } else {
            checkUpdate();
        }
    }


    /**
     * Only schedules the redirect to MainActivity; no update lookup happens on this path.
     */
    private void checkUpdate() {
        redirectAct();
    }



    /**
     * Cancel calls recreate(), which runs onCreate and init again and so asks for the permissions
     * again.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        recreate();
                    }
                })
                .create()
                .show();
    }

    /**
     * Keeps the order and any duplicates of the input, and returns only the entries hasPermission
     * reports as not granted.
     */
    private ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted) {
        ArrayList<String> result = new ArrayList<>();

        for (String perm : wanted) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }
        return result;
    }

    /**
     * On API 22 and below every permission counts as granted, because runtime permissions start at
     * API 23.
     */
    private boolean hasPermission(String permission) {
        if (canMakeSmores()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            }
        }
        return true;
    }


    /**
     * True from API 23 upward.
     */
    private boolean canMakeSmores() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Reads the requested-permission names for this package; the lookup may throw, and the result
     * may be null when none are declared.
     */
    public String[] retrievePermissions(Context context) throws Exception {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        return packageInfo.requestedPermissions;
    }


    /**
     * The dialog is built only on the first call and shown only if it is not already visible;
     * setCancelable(false) means the Update button is the only way forward.
     */
    @SuppressLint("InflateParams")
    public void showUpdateDialog(final Update update) {
        View v = LayoutInflater.from(this).inflate(R.layout.update_dialog, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(v);
        final TextView textViewP = v.findViewById(R.id.progress_text);
        final ProgressBar pb = v.findViewById(R.id.update_progress);
        final AppCompatButton btn = v.findViewById(R.id.btn_update);
        btn.setText("UPDATE");
        pb.setVisibility(View.INVISIBLE);
        builder.setCancelable(false);
        if (updateDialog == null) {
            updateDialog = builder.create();
        }
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }

        // The click shows the progress widgets and starts the download, passing the dialog so the
        // task can dismiss it when done.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pb.setVisibility(View.VISIBLE);
                textViewP.setVisibility(View.VISIBLE);
                startUpdate(update, textViewP, pb, updateDialog);
            }
        });
    }

    /**
     * The target is always mgoal.apk in getExternalFilesDir(null). An existing file is deleted so
     * the download starts fresh; otherwise an empty file is created. The latest version code, as a
     * string, becomes the key under which the task stores its preference values.
     */
    public void startUpdate(Update update, TextView progressText, ProgressBar progressBar, AlertDialog alertDialog) {

        File app_folder = getExternalFilesDir(null);
        File filename = new File(app_folder.getPath() + File.separator + "mgoal.apk");
        if (filename.exists()) {
            if (filename.delete()) {
                filename = new File(app_folder.getPath() + File.separator + "mgoal.apk");
            }
        } else {
            try {
                filename.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        DownloadAppTask downloadAppTask = new DownloadAppTask(Intro.this, filename, "Downloading",
                String.valueOf(update.getLatestVersionCode()), progressText, progressBar, alertDialog);
        downloadAppTask.execute(update.getUrlToDownload().toString());
    }

    /**
     * AsyncTask: doInBackground runs on a worker thread, while onPreExecute, onProgressUpdate and
     * onPostExecute run on the main thread and touch the progress bar, text and dialog.
     */
    public static class DownloadAppTask extends AsyncTask<String, Integer, String> {
        private Context mContext;
        Intro intro;
        private PowerManager.WakeLock mWakeLock;
        private File mTargetFile;
        private ProgressDialog mPDialog;
        /**
         * total holds the Content-Length, or -1 if unknown. downloaded is the existing file length
         * when resuming. finish counts the resume offset plus every byte written. lastModified
         * starts at 0.
         */
        long total = 0, fileLength, downloaded = 0, lastModified = 0, finish;
        ProgressBar prog,pb;
        GetPref pref;
        TextView textView;
        AlertDialog dialog;
        String id;

        public DownloadAppTask(Context context, File targetFile, String title,
                               String id, TextView progressText, ProgressBar progressBar, AlertDialog dialog) {
            mContext = context;
            // The context must be an Intro, or this cast throws ClassCastException.
            this.intro = ((Intro) context);
            mTargetFile = targetFile;
            mPDialog = new ProgressDialog(context);
            mPDialog.setMessage(title);
            mPDialog.setIndeterminate(true);
            mPDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mPDialog.setCancelable(true);
            pref = new GetPref(mContext);
            this.id = id;
            this.prog = progressBar;
            this.dialog = dialog;
            this.textView = progressText;
            // Shows the bar as soon as the task is built, before execute is called.
            this.prog.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... downloadUrl) {
            OutputStream output = null;
            HttpURLConnection connection = null;
            InputStream input = null;
            try {
                URL url = new URL(downloadUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                // Asks for an uncompressed body so the Content-Length matches the raw byte count
                // used for percentages.
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.setRequestMethod("GET");

                // getContentLength opens the connection; -1 means the server sent no length.
                total = connection.getContentLength();
                if (mTargetFile.exists()) {
                    if (0 == System.currentTimeMillis()) {
                        output = null;
                    } else {
                        // lastModified is still 0 on a fresh task, so this branch matches only
                        // when the server sends no Last-Modified header. getLastModified then
                        // returns 0, 0 == 0, and a second connection is opened with a Range
                        // header.
                        long remoteModified = connection.getLastModified();
                        if (lastModified == remoteModified) {
                            downloaded = mTargetFile.length();
                            //resume
                            connection = (HttpURLConnection) url.openConnection();
                            connection.setDoInput(true);
                            connection.setConnectTimeout(30000);
                            connection.setReadTimeout(30000);
                            connection.setRequestMethod("GET");

                            // With downloaded = 0 and total = 5000, the header is "bytes=0-5000".
                            connection.setRequestProperty("Range", "bytes=" + downloaded + "-" + total);
                            pref.setLastT(id, lastModified);
                            output = new FileOutputStream(mTargetFile, false);
                        } else {
                            lastModified = remoteModified;
                            pref.setLastT(id, lastModified);
                            // This FileOutputStream constructor truncates the file, so the new
                            // body replaces any old content.
                            output = new FileOutputStream(mTargetFile);

                        }

                    }
                } else {
                    // Reached when startUpdate deleted the old file. The timestamp is stored under
                    // id before any bytes are copied.
                    mTargetFile.createNewFile();
                    lastModified = connection.getLastModified();
                    pref.setLastT(id, lastModified);
                    output = new FileOutputStream(mTargetFile);
                }

                // download the file
                int statusCode = 0;
                // If this throws, statusCode stays 0, so the copy loop is skipped; getInputStream
                // may still throw, and the outer catch turns that into the error string.
                try {
                    statusCode = connection.getResponseCode();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                fileLength = total;
                input = connection.getInputStream();
                if (statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_PARTIAL) {
                    byte data[] = new byte[4096];

                    int count;
                    // Progress counts from the resume offset, so a resumed download starts at the
                    // percentage already reached.
                    finish = downloaded;
                    while ((count = input.read(data)) != -1) {
                        // Checked once per 4 KB chunk. On cancel, the percentage reached is stored
                        // under id before the task returns null.
                        if (isCancelled()) {
                            input.close();
                            pref.setDlTotal(id, String.valueOf(finish * 100 / fileLength));
                            lastModified = connection.getLastModified();
                            connection.disconnect();
                            return null;
                        }

                        finish += count;
                        // publishing the progress....

                        int percent = -1;
                        // Known length example: finish 1,048,576 of 4,194,304 gives 25. With an
                        // unknown length, progress is measured against 2 MB, so 1 MB shows 50, and
                        // anything past 2 MB shows more than 100.
                        if (fileLength > 0) {
                            percent = (int) (finish * 100 / fileLength);
                            publishProgress(percent);
                        } else {
                            // unknown length: show progress against 2 MB
                            int per = 2 * 1024 * 1024;
                            percent = (int) (finish * 100 / per);
                            publishProgress(percent);
                        }
                        // The chunk is written after its progress has been published.
                        output.write(data, 0, count);

                    }


                }
            } catch (Exception e) {
                return e.toString();
            } finally {
                // Runs on every exit path, including the early cancel return, so streams are
                // closed and the connection is dropped.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Starts the bar at 1 so it is visibly non-empty before the first chunk arrives.
            prog.setIndeterminate(false);
            prog.setProgress(1);

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            prog.setIndeterminate(false);

            prog.setMax(100);
            prog.setProgress(progress[0]);
            // A zero or negative percent is drawn as 1 on the bar, while the text still shows the
            // raw number.
            if (progress[0] <= 0) {
                prog.setProgress(1);
            }
            textView.setText(progress[0] + "%");


        }

        @Override
        protected void onPostExecute(String result) {
            // The final percentage is stored only when the length was known, which avoids dividing
            // by zero.
            if (fileLength > 0) {
                pref.setDlTotal(id, String.valueOf(finish * 100 / fileLength));
            }
            // A non-null result is the exception text from doInBackground; it is appended to the
            // failure toast.
            if (result != null) {
                Toast.makeText(mContext, MDetect.INSTANCE.getText("Update \u1021\u1006\u1004\u103a\u1019\u1015\u103c\u1031\u1015\u102b") + result, Toast.LENGTH_LONG).show();
            } else {
                String str;
                // Greater than 28 means API 29 and above; those versions get a message that
                // includes the file path.
                if (Build.VERSION.SDK_INT > 28) {
                    str = MDetect.INSTANCE.getText(mTargetFile.getPath() + " \u1019\u103e\u102c  \n mgoal.apk \u1000\u102d\u102f\u101b\u103e\u102c\u1015\u103c\u102e\u1038 \u1014\u102d\u1015\u103a\u1015\u102b");
                } else {
                    str = MDetect.INSTANCE.getText("Install \u1000\u102d\u102f\u1014\u102d\u1015\u103a\u1015\u102b >>");
                }

                Toast toast = Toast.makeText(mContext, str, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 1, 1);
                toast.show();

                // Install is attempted only when the length was unknown (total < 0) or the file
                // size equals the Content-Length. With total 4,194,304, a 4,194,304-byte file
                // installs; a shorter one only shows the toast.
                if (total < 0 || mTargetFile.length() == total) {
                    pref.setDlstatus(id, "100");
                    prog.setProgress(100);
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    if (Build.VERSION.SDK_INT > 28) {
                        Uri path = Uri.fromFile(mTargetFile);
                        Intent intent = new Intent(intro, InstallApkSessionApi.class);
                        intent.putExtra("link",mTargetFile.getPath());


                        toast.show();
                        toast.show();
                        toast.show();
                        toast.show();

                        intro.startActivity(intent);
                        intro.finish();


                    } else {
                        Uri path = Uri.fromFile(mTargetFile);
                        Intent promptInstall = new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(path,
                                        "application/vnd.android.package-archive");

                        intro.startActivity(promptInstall);
                        intro.finish();
                    }
                }

            }

        }
    }

    /**
     * Opens a full-install session, stores it in the static field, copies the content at url into
     * it, and commits after one second. The installer's status is delivered as a PendingIntent
     * that launches Intro with ACTION_INSTALL_PACKAGE. The no-argument Handler needs a Looper on
     * the calling thread.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void actionInstallApk(String url,Context mContext) {

        try {
            Log.i(TAG, "actionInstallApk " + url);
            PackageInstaller packageInstaller = mContext.getPackageManager().getPackageInstaller();
            Log.i(TAG, "actionInstallApk - got packageInstaller");
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                    PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            Log.i(TAG, "actionInstallApk - set SessionParams");

            int sessionId = packageInstaller.createSession(params);
            session = packageInstaller.openSession(sessionId);
            Log.i(TAG, "actionInstallApk - session opened");


            // Copy failures are logged inside addApkToInstallSession and not rethrown, so the
            // commit is still scheduled after a failed copy.
            addApkToInstallSession(mContext,url, session);
            Log.i(TAG, "actionInstallApk - apk added to session");

            Intent intent = new Intent(mContext, Intro.class);
            intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
            IntentSender statusReceiver = pendingIntent.getIntentSender();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    session.commit(statusReceiver);
                }
            }, 1000);
            // This log line runs before the delayed commit has actually happened.
            Log.i(TAG, "actionInstallApk - commited");
        } catch (IOException e) {
            // IOException from creating or opening the session is rethrown unchecked. Other
            // runtime failures abandon the session first, then rethrow.
            throw new RuntimeException("Couldn't install package", e);
        } catch (RuntimeException e) {
            if (session != null) session.abandon();
            throw e;
        }

    }

    @RequiresApi(api= Build.VERSION_CODES.LOLLIPOP)
    private static void addApkToInstallSession(Context mContext,String assetName, PackageInstaller.Session session) {
        Log.i(TAG, "addApkToInstallSession " + assetName);
        try {
            OutputStream packageInSession = session.openWrite("package", 0, -1);
            Uri uri = Uri.parse(assetName);
            InputStream is = mContext.getContentResolver().openInputStream(uri);

            if (is != null) {
                Log.i(TAG, "input.available: " + is.available());
            } else {
                Log.i(TAG, "addApkToInstallSession failed");
                // A null stream is turned into an IOException so that the local catch logs it the
                // same way as other failures.
                throw new IOException("addApkToInstallSession");
            }

            // Copies in 16 KB chunks until read reports end of stream.
            byte[] buffer = new byte[16384];
            int n;
            while ((n = is.read(buffer)) >= 0) {
                packageInSession.write(buffer, 0, n);
            }
            packageInSession.close();
            is.close();
        } catch (Exception e) {
            Log.i(TAG, "addApkToInstallSession failed2 "+ e.toString());
        }

    }

    public static DevicePolicyManager getDpm(Context mContext) {
        return (DevicePolicyManager) mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    /**
     * Intro itself is the admin component, so the restriction calls below need this app to hold
     * owner rights on the device or profile; otherwise DevicePolicyManager throws
     * SecurityException.
     */
    public static ComponentName getAdmin(Context mContext) {
        return new ComponentName(mContext, Intro.class);
    }

    /**
     * Stops the current user from installing apps and from installing apps from unknown sources.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void addMyRestrictions(Context mContext) {
        DevicePolicyManager dpm = getDpm(mContext);
        ComponentName adminComponentName = getAdmin(mContext);
        dpm.addUserRestriction(adminComponentName, UserManager.DISALLOW_INSTALL_APPS);
        dpm.addUserRestriction(adminComponentName, UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void clearMyRestrictions(Context mContext) {
        DevicePolicyManager dpm = getDpm(mContext);
        ComponentName adminComponentName = getAdmin(mContext);
        dpm.clearUserRestriction(adminComponentName, UserManager.DISALLOW_INSTALL_APPS);
        dpm.clearUserRestriction(adminComponentName, UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES);
    }

    /**
     * Clears the install restrictions, streams the input in 64 KB chunks into a new session, and
     * syncs and commits it with a broadcast PendingIntent. It then closes the session and applies
     * the restrictions again. If reading or writing throws, the method exits before
     * addMyRestrictions, so the restrictions stay cleared.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void installPackage(Context context, InputStream in) throws IOException {
        PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        int sessionId = packageInstaller.createSession(params);

        clearMyRestrictions(context);
        PackageInstaller.Session session = packageInstaller.openSession(sessionId);

        OutputStream out = session.openWrite("my_app_session", 0, 0);
        byte[] buffer = new byte[65536];
        int k;
        while ((k = in.read(buffer)) != -1) {
            out.write(buffer, 0, k);
        }
        // fsync makes sure the written bytes are persisted in the session before the streams close
        // and the commit happens.
        session.fsync(out);
        in.close();
        out.close();

        session.commit(PendingIntent.getBroadcast(context, 1337111117,
                new Intent(context, Intro.class), PendingIntent.FLAG_UPDATE_CURRENT)
                .getIntentSender());
        session.close();
        addMyRestrictions(context);
    }

    private void calApiData() {
    }

    /**
     * Starts an AppUpdater that looks for updates on Google Play and cannot be cancelled. The "do
     * not show again" and "dismiss" buttons get empty labels, and their listeners only log through
     * Tl.el.
     */
    public void updateStart() {
        new AppUpdater(this)
                .setDisplay(Display.NOTIFICATION)
                .setDisplay(Display.DIALOG)
                .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                .setButtonDoNotShowAgain("")
                .setButtonDismiss("")
                .setCancelable(false)
                .setButtonDoNotShowAgainClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Tl.el("UpClick", "!!! Update Dont Show Click Don't show click");
                    }
                })
                .setButtonDismissClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Tl.el("UpClick", "!!! Update Dismiss Click");
                    }
                }).start();
    }

}
