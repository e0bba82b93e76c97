/*
 * Static helpers for HTML text, dates and times, string shortening, image URL building, network
 * checks and opening links. Two instance methods share a URL through an installed app. The date
 * helpers use the default time zone, and a parse failure goes to Tl.el and yields null.
 */
package com.obnetro.mgoal.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import me.myatminsoe.mdetect.MDetect;

public class Utils {
    /**
     * Default cut-off for the one-argument getShortString.
     */
    private static final int MAX_STRING_LENGTH = 100;
    static ExecutorService executorService;
    ThreadPoolExecutor executor;

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String source) {
        // API 24 and later use the mode-taking overload in legacy mode. Older releases only have
        // the one-argument form, hence the suppressed deprecation warning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else{
            return Html.fromHtml(source);
        }
    }
    /**
     * Builds year-month-day from the current Calendar without zero padding. Calendar.MONTH counts
     * from 0, hence the +1, so the fifth day of the third month gives "<year>-3-5".
     */
    public static String getTodayTab(){
        Calendar calendar = Calendar.getInstance();
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int day = calendar.get(Calendar.DATE);
        int month= calendar.get(Calendar.MONTH);
        month=month+1;
        return ""+year+"-"+month+"-"+day;
    }
    /**
     * Formats relativeDate against the current time at one-second resolution with no flags, giving
     * locale text such as "5 minutes ago" for a time five minutes back.
     */
    public static String getRelativeDate(long relativeDate) {

            return DateUtils.getRelativeTimeSpanString(relativeDate,
                    System.currentTimeMillis(),
                    DateUtils.SECOND_IN_MILLIS, 0).toString();
    }

    /**
     * Loads a new Typeface from assets on every call: the uniRegular path when MDetect reports
     * Unicode, otherwise the zawgyiRegular path.
     */
    public static Typeface getFont(Context c){
        return MDetect.INSTANCE.isUnicode()?
                Typeface.createFromAsset(c.getAssets(), AppCons.uniRegular):
                Typeface.createFromAsset(c.getAssets(), AppCons.zawgyiRegular);

    }

    /**
     * Joins prefixAd, id, an underscore, the title and ".png". The title is lower-cased, trimmed,
     * and has each whitespace character made a hyphen. For example, prefix "p/", id "7" and title
     * " Big Match " give "p/7_big-match.png". A null title throws.
     */
    public static String getImageUrl(String id,String title,String prefixAd){
        StringBuilder stringBuffer=new StringBuilder();
        stringBuffer.append(prefixAd);
        stringBuffer.append(id);
        stringBuffer.append("_");
        title = title.toLowerCase();
        title=title.trim();
        title=title.replaceAll("\\s", "-");
        stringBuffer.append(title);
        stringBuffer.append(".png");
        return stringBuffer.toString();
    }


    public static String getShortString(String text) {
        return getShortString(text, MAX_STRING_LENGTH);
    }

    /**
     * Longer text is cut to maxchars and "..." is added, so a result can reach maxchars + 3. With
     * the default, 105 characters become the first 100 plus the dots, while exactly 100 stay
     * unchanged.
     */
    public static String getShortString(String text, int maxchars) {
        if (text.length() > maxchars) {
            return text.substring(0, maxchars)+"...";
        }
        return text;
    }

    /**
     * Case-insensitive test for five extensions anywhere in the body, not only at its end, so
     * "a.JPG?x=1" counts as an image.
     */
    public static boolean containsImage(String body) {
        body = body.toLowerCase();

        return (body.contains(".jpg") || body.contains(".png") || body.contains(".gif") || body.contains(".webp") || body.contains(".jpeg"));

    }

    /**
     * Checks only that an active network exists and is connected. Unlike
     * NetWorkChangeListener.isConnect, it ignores isAvailable and lets exceptions propagate.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (activeNetwork != null) {
                    if (activeNetwork.isConnected()) {
                        isAvailable = true;
                    }
        }


        return isAvailable;
    }



    /**
     * If no installed app handles the view intent, startActivity throws ActivityNotFoundException.
     */
    public static void openInBrowser(AppCompatActivity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * Lists the activities that accept a plain-text send carrying url and pins the intent to the
     * first whose package starts with com.facebook.katana. With no match, it opens the sharer web
     * page with url appended as given. Needs a Utils instance.
     */
    public void shareToFacebook(Activity activity, String url) {

        boolean facebookAppFound = false;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
        for (final ResolveInfo app : activityList) {
            if ((app.activityInfo.packageName).toLowerCase().startsWith("com.facebook.katana")) {
                shareIntent.setPackage(app.activityInfo.packageName);
                facebookAppFound = true;
                break;
            }
        }

        if (!facebookAppFound) {
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" +url;
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl)));
        } else {
            activity.startActivity(shareIntent);
        }
    }

    /**
     * Same lookup as shareToFacebook but for packages starting with com.facebook.orca. With no
     * match, it only shows a short toast and sends nothing.
     */
    public void shareToMessanger(Activity activity, String url) {

        boolean messaengerAppFound = false;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
        for (final ResolveInfo app : activityList) {
            if ((app.activityInfo.packageName).toLowerCase().startsWith("com.facebook.orca")) {
                shareIntent.setPackage(app.activityInfo.packageName);
                messaengerAppFound = true;
                break;
            }
        }

        if (messaengerAppFound) {
            activity.startActivity(shareIntent);

        } else Toast.makeText(activity.getApplicationContext(),"Messanger does not exist..",Toast.LENGTH_SHORT).show();
    }
    /**
     * Joins date and time with a space and parses the result as yyyy-MM-dd HH:mm:ss in the default
     * time zone.
     */
    public static Date convertStringToDate(String date,String time)
    {
        StringBuilder dateStringBuffer = new StringBuilder();
        dateStringBuffer.append(date);
        dateStringBuffer.append(" ");
        // A time under six characters is taken to lack seconds, so "18:30" becomes "18:30:00";
        // longer input is used as is.
        if (time.length() < 6) {
            dateStringBuffer.append(time);
            dateStringBuffer.append(":00");
        } else {
            dateStringBuffer.append(time);
        }

        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date utilDate = null;
        try {
            utilDate = date_format.parse(dateStringBuffer.toString());
        } catch (ParseException e) {
            Tl.el("Utils","Error: "+e.getMessage());
        }

        return utilDate;

    }
    /**
     * Returns the time moved on by the given hours and minutes.
     */
    public static Date addHoursToDateTime(Date dateTime, int hours, int minutes)
    {
        // Adds the total in minutes in one step: 2 hours and 15 minutes adds 135. Negative
        // arguments move the time back, and Calendar carries over into days, months and years.
        Calendar c = Calendar.getInstance();
        c.setTime(dateTime);
        c.add(Calendar.MINUTE, hours * 60 + minutes);
        return c.getTime();
    }
    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone. An
     * invalid pattern throws IllegalArgumentException.
     */
    public static String getFormattedDateTimeFromDate(Date date,String pattern)
    {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    public static String getTextWithNullSafety(String text)
    {
        return text == null?"":text;
    }
}
