/*
 * Fetches the newest custom notification for the signed-in user and posts it as an Android system
 * notification. callNoti sends the stored credentials to the custom_noti endpoint asynchronously.
 * Its response handler picks whichever end of the returned list has the higher id, and shows that
 * item only if its id is above the one saved in GetPref, saving the new id at once. The image
 * download runs in DlTask off the main thread, and its onPostExecute hands the bitmap to the
 * static sendNotification, which builds the tap intent and the channel. sendNotification reads the
 * static ctx, so a CallNotiApi must be constructed first, and every construction overwrites that
 * shared context.
 */
package com.obnetro.mgoal.datasync;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.model.CommingLive;
import com.obnetro.mgoal.model.DataModel;
import com.obnetro.mgoal.model.HomeData;
import com.obnetro.mgoal.model.LiveScore;
import com.obnetro.mgoal.model.StandingnModel;
import com.obnetro.mgoal.model.TeamLastScore;
import com.obnetro.mgoal.model.TeamRelated;
import com.obnetro.mgoal.netcall.ApiCall;
import com.obnetro.mgoal.netcall.HeCall;
import com.obnetro.mgoal.postmodel.ATeamPost;
import com.obnetro.mgoal.tool.Tl;
import com.obnetro.mgoal.view.MainActivity;
import com.obnetro.mgoal.viewmodel.HomeVM;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.myatminsoe.mdetect.MDetect;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallNotiApi {
    private static ApiInterface vInterface;
    static ApiInterface serviceInterface, heInterface, apiInterface, shweInterface;
    public LiveScore liveScore;
    public String pass;
    public String user;
    /**
     * This context is shared by all instances and by the static sendNotification, and each
     * constructor call replaces it.
     */
    public static Context ctx;
    Map<String, String> settingMap = new HashMap<>();
    boolean isUni = false;
    String messageNoti;
    /**
     * Being static, body and tittle are overwritten by every response that carries news, and every
     * instance sees the latest values.
     */
    public static String smsid, body, date, tittle, image;
    Bitmap bitmap = null;
    Call<TeamRelated> callRelated;
    Call<List<TeamLastScore>> callLastMatch, getGoalLive;
    Call<LiveScore> callFavTeam;
    Call<List<StandingnModel>> callStanding;
    Call<List<DataModel>> sentNoti;
    public boolean isAdmin;
    Call<ResponseBody> postUser;
    private ProgressBar progress;
    Call<String> textCall;
    HomeVM homeVM;
    ApiInterface addresInterface;
    GetPref pref;
    private Call<ResponseBody> getAddress;
    Call<List<CommingLive>> callNextMatch;
    List<TeamLastScore> lastLiveList;
    List<LiveScore.StandingLive> standingLiveList;
    List<CommingLive> nextLiveList;
    String olddate;
    String sentCid = "";

    /**
     * GetNoti passes the application context here, so the static reference does not hold on to any
     * single activity.
     */
    public CallNotiApi(Context ctx) {
        this.ctx = ctx;
        pref = new GetPref(ctx);
        this.isUni = MDetect.INSTANCE.isUnicode();
    }

    /**
     * Re-reads the Unicode flag so that it reflects the device at call time, then starts the
     * asynchronous fetch.
     */
    public void getMgoalNoti() {
        isUni = MDetect.INSTANCE.isUnicode();
        callNoti();
    }

    /**
     * Downloads and decodes on the calling thread, so this must not run on the main thread, and
     * synchronized allows one download per instance at a time. Any exception, including a
     * malformed URL or an HTTP error status, makes it return null. decodeStream also returns null
     * for data that is not an image.
     */
    public synchronized Bitmap getBitmap(String url) {
        URL imageURL = null;
        try {
            imageURL = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) imageURL.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                // This runs after try-with-resources has closed the stream, even when decoding
                // throws, so the connection is released on every path.
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * The class is static, so the task keeps no reference to a CallNotiApi. It receives all
     * notification data through its constructor and the image URL as the argument to execute.
     */
    public static class DlTask extends AsyncTask<String, String, Bitmap> {
        private String bodys, tittles, type, jsonRes, id, baseImag;
        boolean isAdmin = false;

        public DlTask(boolean isAdmin, String id, String body, String tittles, String type, String jsonRes, String imgbase) {
            this.bodys = body;
            this.tittles = tittles;
            this.type = type;
            this.jsonRes = jsonRes;
            this.id = id;
            this.isAdmin = isAdmin;
            this.baseImag = imgbase;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread after doInBackground. bitmap is null when the download
            // failed and is passed on as it is. The literal "true" fills the fcmtittle parameter.
            sendNotification(isAdmin, id, bodys, bitmap, tittles, "true", type, jsonRes, baseImag);
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            // strings[0] is the image URL given to execute, so calling execute with no argument
            // would throw ArrayIndexOutOfBoundsException here.
            Tl.el("CallNotiApi", strings[0]);
            Bitmap bitmap = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                try (InputStream input = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(input);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    ArrayList<String> customList = new ArrayList<>();
    int index = 0;
    int c = 0;

    /**
     * Each call builds a fresh service from HeCall's client and enqueues a new request. The result
     * arrives later on Retrofit's callback, not as a return value of this method.
     */
    public void callNoti() {
        // Credentials come from ApiCall's static accessors and travel in the request body.
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
        Tl.el("CallNoti", "!! Calling Noti  ");
        mainInterface = HeCall.getClient().create(ApiInterface.class);
        ATeamPost post = new ATeamPost(user, pass);
        sentNoti = mainInterface.callNotiApi(post);
        sentNoti.enqueue(new Callback<List<DataModel>>() {
            @Override
            public void onResponse(Call<List<DataModel>> call, Response<List<DataModel>> response) {
                List<DataModel> list = response.body();
                if (response.isSuccessful()) {
                    // A null or empty list means there is nothing to show; the call is only
                    // cancelled and no id is saved.
                    if (list != null && list.size() > 0) {
                        Tl.el("NotiServer", "Noti is sent");
                        // Integer.parseInt throws NumberFormatException on a non-numeric id, and
                        // the callback has no catch around it. The news checked is that of the
                        // item with the higher id, the one read below.
                        int start = Integer.parseInt(list.get(0).getId());
                        int end = Integer.parseInt(list.get(list.size() - 1).getId());
                        DataModel.Article article = list.get(end > start ? list.size() - 1 : 0).getArticle();
                        List<HomeData.LastNews> news = article != null ? article.getData() : null;
                        if (news != null && news.size() > 0) {
                            // Use whichever end of the list carries the higher id
                            int down = Integer.parseInt(list.get(0).getId());
                            int up = Integer.parseInt(list.get(list.size() - 1).getId());
                            // For example, with id 40 at index 0 and id 55 at the last index, up >
                            // down, so position becomes the last index. With equal ids, position
                            // stays 0.
                            int position = 0;
                            if (up > down) {
                                position = list.size() - 1;
                            }
                            HomeData.LastNews lastNews = list.get(position).getArticle().getData().get(0);
                            body = MDetect.INSTANCE.getText(list.get(position).getDescription());
                            tittle = MDetect.INSTANCE.getText(list.get(position).getTitle());
                            // A saved id above the candidate resets the counter. With saved 90 and
                            // latest 12, the counter is set to "0", the next test 0 < 12 passes,
                            // and id 12 is shown and saved. An equal id fails both tests, so the
                            // same item is never shown twice in a row.
                            if (Integer.parseInt(pref.getNotiId()) > Integer.parseInt(list.get(position).getId()))
                                pref.setNotiId("0");
                            if (Integer.parseInt(pref.getNotiId()) < Integer.parseInt(list.get(position).getId())) {
                                // The id is saved right after the task starts, not after the
                                // notification appears, so a fetch that runs before the task
                                // finishes already skips this item.
                                new DlTask(false, list.get(position).getId(), body, tittle, list.get(position).getType(), new Gson().toJson(lastNews, HomeData.LastNews.class), list.get(position).getArticle().getImageUrl()).execute(list.get(position).getImage());
                                pref.setNotiId(list.get(position).getId());
                            }
                        }
                        cancelCall(call);
                        Tl.el("CallNoti", "!! Calling Noti Sucess ");
                    } else {
                        Tl.el("CallNoti", "!! Calling Noti FAil ");
                        cancelCall(call);
                    }
                } else {
                    cancelCall(call);
                }
            }

            @Override
            public void onFailure(Call<List<DataModel>> call, Throwable t) {
                if (call != null && !call.isCanceled())
                    call.cancel();

                cancelCall(call);
                Tl.el("CallNoti", "!! Calling Noti Failure ");
            }
        });

    }

    /**
     * Accepts null and leaves a call that is already cancelled alone.
     */
    public void cancelCall(Call<? extends Object> call) {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    ApiInterface mainInterface;

    /**
     * notiId must be a decimal integer string, or parseInt throws before anything is posted.
     * Posting the same id again replaces the notification already shown with that id. A null or
     * empty type is sent on as "Article".
     */
    public static void sendNotification(boolean isAdmin,
                                        String notiId, String bodys, Bitmap image, String titlte, String fcmtittle, String type, String data, String baseImage) {
        String notiType = "";
        if (TextUtils.isEmpty(type)) {
            notiType = "Article";
        } else {
            notiType = type;
        }
        Tl.el("NotiType", notiType);
        Intent i = new Intent(ctx, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("fcmtittle", fcmtittle);


        // Only openIntent is attached to the notification. The intent i built above, with fcmtittle,
        // is never used afterwards.
        Intent openIntent = new Intent(ctx, MainActivity.class);
        openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TASK together with NEW_TASK opens MainActivity in a fresh task and drops
        // activities already in it. NEW_TASK is also required when starting from a non-activity
        // context such as a worker's.
        openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // data holds the LastNews item that callNoti serialized with Gson, and imgbase holds the
        // article's image URL.
        openIntent.putExtra("data", data);
        openIntent.putExtra("type", notiType);
        openIntent.putExtra("noti_id", notiId);
        openIntent.putExtra("noti_tittle", titlte);
        openIntent.putExtra("imgbase", baseImage);
        // The notification id is the request code, so each notification keeps its own extras. The
        // intent can be fired only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, Integer.parseInt(notiId), openIntent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder;
        // callNoti builds DlTask with false, so its notifications go to the default channel.
        if (isAdmin)
            notificationBuilder = new NotificationCompat.Builder(ctx, ctx.getResources().getString(R.string.admin_noti_channel_id));
        else
            notificationBuilder = new NotificationCompat.Builder(ctx, ctx.getResources().getString(R.string.default_noti_channel_id));
        // Html.fromHtml renders markup in the title and body. setAutoCancel removes the
        // notification when it is tapped.
        notificationBuilder.setLargeIcon(image)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(Html.fromHtml(titlte))

                .setContentText(Html.fromHtml(bodys))

                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setWhen(System.currentTimeMillis() + 500)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            Notification notification = notificationBuilder.build();
            // Android 8 and later post only on a channel that exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                notificationManager.createNotificationChannel(new NotificationChannel(notification.getChannelId(), notification.getChannelId(), NotificationManager.IMPORTANCE_DEFAULT));
            // Creating a channel that already exists only updates its name, so repeating the call
            // before every post leaves existing channel settings in place.
            notificationManager.notify(Integer.parseInt(notiId), notification);
        }

    }
}
