/*
 * Keeps day-name and month-name tables plus a date string split into day, month and year, and
 * builds a text line from the current calendar. The date fields are filled only by the method
 * named DateHelper(String); its void return makes it an ordinary method, so it has to be called
 * after construction before day, month, year or dArr hold anything.
 */
package com.obnetro.mgoal.helper;

import android.text.format.Time;

import com.obnetro.mgoal.tool.Tl;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.myatminsoe.mdetect.MDetect;

public class DateHelper {

    /*Day*/
    private String day;
    private String month;
    private String year;
    private String date;
    private String time;
    List<String> dateArr;

    /* Day Name */
    String[] days = {"တနင်္ဂနွေ"
            , "တနင်္လာ"
            , "အင်္ဂါ"
            , "ဗုဒ္ဓဟူး"
            , "ကြာသပတေး"
            , "သောကြာ"
            , "စနေ"};

    /* Month Name */
    String[] months = {"JAN", "FEB", "MAR",
            "APR", "MAY", "JUN",
            "JUL", "AUG", "SEP",
            "OCT", "NOV", "DEC"
    };

    String sqlDate; // date passed to DateHelper(String)
    String[] dArr;

    /**
     * Splits on "-" and takes parts 0, 1 and 2 as day, month and year, so "05-03-2020" gives day
     * "05", month "03", year "2020". Input with fewer than three parts throws
     * ArrayIndexOutOfBoundsException. Null input leaves the fields unchanged.
     */
    public void DateHelper(String sqlDate) {
        dateArr = new ArrayList<String>();
        this.sqlDate = sqlDate;
        if (sqlDate != null)
            dArr = sqlDate.split("-");
        if (dArr != null) {
            day = dArr[0];
            month = dArr[1];
            year = dArr[2];
        }
    }

    public String getDayName(int countDay) {
        // countDay is 1-based, as with Calendar.DAY_OF_WEEK: 1 picks days[0] and 7 picks days[6].
        // A value of 0 or 8 throws.
        return MDetect.INSTANCE.getText(days[countDay - 1]);
    }

    public String getMonthName(int month) {
        // month is 0-based, as with Calendar.MONTH: 0 gives "JAN" and 11 gives "DEC".
        return months[month];
    }

    public String getDay() {
        /**day calculation **/
        List mlist = new ArrayList<>();
        java.sql.Date datef = new java.sql.Date(System.currentTimeMillis());
        long l = datef.getTime();
        Time time = new Time();
        time.setToNow();
        Calendar cal = Calendar.getInstance();
        int dayofyear = cal.get(Calendar.DAY_OF_YEAR);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int dayofweek = cal.get(Calendar.DAY_OF_WEEK);
        int dayofmonth = cal.get(Calendar.DATE);
        Tl.el("LiveScoreView", "Calendar info is Month is " + String.valueOf(month) + "Dayof year" + String.valueOf(dayofmonth) + " day of week i s " + String.valueOf(dayofweek) + " \n Day of month is  " + String.valueOf(dayofmonth));

        // The returned text takes its month from the field set by DateHelper(String), which is
        // null if that was never called. The logged line uses the calendar's own 0-based month
        // instead.
        return "Calendar info is Month is " + this.month + "Dayof year" + String.valueOf(dayofmonth) + " day of week i s " + String.valueOf(dayofweek) + " \n Day of month is  " + String.valueOf(dayofmonth);
    }

}
