/*
 * Shows live match scores one day at a time. The day field is set by a row of day tabs built by
 * setUpLiveTab or by a tab added from the date picker. Selecting a tab asks the shared ApiData
 * instance to load that day. The observer in showLiveScore pulls that day's list out of ApiData's
 * live map and passes it to showLiveGoal. When the league priority setting arrives from
 * LiveScoreVM, showPrioityList reorders the list before it reaches the adapter. A CountDownTimer
 * re-posts today's map every two minutes, an error LiveData swaps the list for a status text, and
 * tapping a row hands the match to DataLive and opens LiveScoreDetail.
 */
package com.obnetro.mgoal.view;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import androidx.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.obnetro.mgoal.LiveScoreDetail;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.adapter.LiveScoreAdapter;
import com.obnetro.mgoal.adapter.MatchAdapter;
import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.dataRepo.DataLive;
import com.obnetro.mgoal.helper.DateHelper;
import com.obnetro.mgoal.model.SettingData;
import com.obnetro.mgoal.model.TeamLastScore;
import com.obnetro.mgoal.service.SentAnalytic;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.tool.Tl;
import com.obnetro.mgoal.ui.ShweTextView;
import com.obnetro.mgoal.ui.TabLayoutFontHelper;
import com.obnetro.mgoal.viewmodel.LiveScoreVM;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.myatminsoe.mdetect.MDetect;

public class LiveScoreView extends Fragment implements LiveScoreAdapter.LiveScoreClick{
    View view;
    Context context;
    /**
     * Created once by retryScore and cancelled in onDestroyView; the same instance is restarted
     * for later views.
     */
    CountDownTimer countDownTimer;
    EditText txtDate, txtTime;
    Handler handler;
    RecyclerView recyclerView, lastOneRev, lastTwoRev, nextOneRev, nextTwoRev, scoreRecycler;
    LiveScoreAdapter lastOndeAdapter, lastTwoAdapter, nextOneAdapter, nextTwoAdapter;
    MatchAdapter matchAdapter;
    ProgressBar progress;
    SwipeRefreshLayout swipeRefreshLayout;
    LiveScoreVM scoreVM;
    SettingData settingData;
/**
 * The list for day that is currently shown; showPrioityList replaces it with its sorted copy.
 */
public List<TeamLastScore> liveScoreData;
    /**
     * League ids split from the priority setting text, rebuilt on each showPrioityList call that
     * has text.
     */
    List<String> leaguePriority = null;


    MainActivity activity;
    LiveScoreAdapter liveScoreAdapter;
    boolean isUni = false;
    TabLayout liveTab;
    AppCompatImageView datePicker;
    SQLiteDatabase db;
    /**
     * True until a day with at least one match arrives or a tab is selected; while it is true the
     * map observer forces day back to today.
     */
    public boolean isStart;
    /**
     * Date chosen in the picker, in the same year-month-day form as getDateStr, used as the new
     * tab's tag.
     */
    String dateTxt;
    String strLeague;

    /**
     * Key into liveGoalMap and the date passed to ApiData, formatted by getDateStr without zero
     * padding.
     */
    public String day;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Only ever set in setUserVisibleHint; while it is false, showProgressDialog dismisses the
     * dialog instead of showing it.
     */
    public boolean canVisibe;
    /**
     * Last non-empty map received from ApiData, keyed by date string; tab selection reads it to
     * show a cached day at once.
     */
    Map<String, List<TeamLastScore>> liveGoalMap;
    /**
     * Set once setUpLiveTab has run, so the map observer does not build the tabs a second time.
     */
    boolean isTab;

    /**
     * Working map for showPrioityList with keys of the form leagueId_index; it is cleared at the
     * start of each call.
     */
    Map<String, TeamLastScore> teamScoresMap = new HashMap<>();
    private int mYear, mMonth, mDay, mHour, mMinute;
    ProgressDialog progressDialog;

    ShweTextView statusTv;



    public LiveScoreView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_live_score, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        this.context = view.getContext();
        // Assumes the host activity is MainActivity; another host fails this cast.
        activity = (MainActivity) getActivity();
        isUni = MDetect.INSTANCE.isUnicode();

        handler = new Handler();
        settingData = null;

        progressDialog = new ProgressDialog(activity);
        // Built straight from the factory, so this fragment holds its own LiveScoreVM instance for
        // each created view.
        scoreVM = (new LiveScoreVM.LiveScoreVmFactory(activity.getApplication())).create(LiveScoreVM.class);

        recyclerView = view.findViewById(R.id.liveRev);
        statusTv = view.findViewById(R.id.statusTv);
        statusTv.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        progress = view.findViewById(R.id.progress);
        swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        liveTab = view.findViewById(R.id.dayTab);

        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        datePicker = view.findViewById(R.id.datePicker);
        isStart = true;
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.secondaryColor),
                getResources().getColor(R.color.primaryGreen),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light)
        );
        // Pull-to-refresh re-requests the current day and stops the spinner at once; new data
        // arrives later through the map observer.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ApiData.getApiC().getLiveGoalMap("",
                        "",
                        day);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        liveScoreAdapter = new LiveScoreAdapter(context, this);
        recyclerView.setAdapter(liveScoreAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Starts on today so the first fetch and the first map lookup use the same key.
        day = getDateStr();
        // Skips the fetch when ApiData reports it is already initialised, relying on its existing
        // map.
        if (!ApiData.getApiC().isInit) {
            ApiData.getApiC().getLiveGoalMap("",
                    "",
                    day);
        }
        // Tabs are added before showLiveScore attaches the tab listener, so selecting today's tab
        // here does not fire onTabSelected.
        setUpLiveTab();
        showLiveScore();
        datePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDate();
            }
        });
        // On a message containing "error", hides the list and shows day followed by a fixed text.
        // Resetting erroLive to null stops the same message from being handled again, and the null
        // it delivers is skipped by the null check.
        ApiData.getApiC().erroLive.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {
                if (message != null) {
                    if (message.contains("error")) {
                        Tl.el("ErrorLive",message);
                        recyclerView.setVisibility(View.INVISIBLE);
                        statusTv.invalidate();
                        statusTv.setVisibility(View.VISIBLE);
                        statusTv.setText(day
                                + " \u1014\u1031\u1037\u1010\u103d\u1004\u103a \u1015\u103d\u1032\u1005\u1009\u103a\u1019\u103b\u102c\u1038 \u1019\u101b\u103e\u102d\u1015\u102b");
                        ApiData.getApiC().erroLive.setValue(null);
                        hideProgressDialog();


                    }
                }
            }
        });
        // The analytics event is sent at most once per fragment instance, here or in
        // setUserVisibleHint, whichever first sees the fragment visible.
        if (!issent) {
            if (isVisible()) {
                SentAnalytic.getC().sentFBClick(AppEventsLogger.newLogger(activity),
                        "2", "LIVE SCORE", "BOTTOM BAR");
                issent = true;
            }
        }
    }

    /**
     * Reuses one dialog, dismissing it before it is reconfigured; it is shown only while canVisibe
     * is true.
     */
    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);

        } else {
            progressDialog.dismiss();
        }
        progressDialog.setIndeterminate(true);
        progressDialog.setIcon(activity.getResources().getDrawable(R.drawable.soccer_ball));
        progressDialog.setMessage(msg);
        if (canVisibe) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog.dismiss();

        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sets showFromDate first, so the map observer stops rendering until the picked date's tab is
     * selected. If the picker is dismissed without a date, it stays true until some tab is
     * selected.
     */
    public void showDate() {
        showFromDate = true;
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // The picker opens on today because year, mMonth and mDay come from the current calendar.
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String thisYear = String.valueOf(year);
                        // monthOfYear counts from 0, so the third month with day 7 becomes
                        // year-3-7, the same shape getDateStr gives.
                        dateTxt = year + "-"
                                + (monthOfYear + 1)
                                + "-" + dayOfMonth;
                        liveTab.setSelected(true);
                        Calendar c = Calendar.getInstance();
                        c.set(year, monthOfYear, dayOfMonth);
                        TabLayout.Tab yearTab = liveTab.newTab();
                        yearTab.setText(getYearTab(c));
                        day = getDateStr(c);
                        yearTab.setTag(dateTxt);
                        // This tab is selected while the tab listener is attached, so
                        // onTabSelected runs at once: it clears showFromDate, sets day from the
                        // tag and fetches that date.
                        liveTab.addTab(yearTab, true);

                        // Runs after onTabSelected has shown its own dialog; this call dismisses
                        // that one and shows the picked date instead.
                        showProgressDialog("Loading..\n" + dateTxt + "\n" + "ပွဲစဉ်များ");
                    }
                }, year, mMonth, mDay);
        datePickerDialog.show();

    }

    /**
     * Builds five tabs for offsets -2 to 2 from today, tagged with date strings. Only today's tab
     * is added selected; the others get a day name, day of month and month name as their label.
     */
    public void setUpLiveTab() {
        Calendar today = Calendar.getInstance();
        int dayDate = today.get(Calendar.DAY_OF_YEAR);
        int currentYear = today.get(Calendar.YEAR);
        int currWek = today.get(Calendar.DAY_OF_WEEK);
        int currDay = today.get(Calendar.DATE);
        int currMont = today.get(Calendar.MONTH);


        // Today's date string, used for the first fetch if ApiData is not yet initialised; the
        // loop below overwrites day again.
        day = String.valueOf(currentYear) + "-" + String.valueOf(currMont + 1) + "-" + String.valueOf(currDay);
        if (!ApiData.getApiC().isInit) {
            ApiData.getApiC().getLiveGoalMap("",
                    "",
                    day);
        }


        for (int i = -2; i < 3; i++) {
            Tl.el("LiveScoreView", "Calendar info is Month is " + String.valueOf(currMont)
                    + "Dayof year" + String.valueOf(currDay) + " day of week i s " + String.valueOf(currWek)
                    + " \n Day of month is  " + String.valueOf(currDay)

            );
            Calendar nCalender = Calendar.getInstance();
            // Calendar.set is lenient, so a day outside the month rolls over. On the 1st, i = -2
            // gives day -1, which is the second-to-last day of the previous month.
            nCalender.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), (currDay + i));


            DateHelper dateHelper = new DateHelper();
            String monthName = dateHelper.getMonthName(nCalender.get(Calendar.MONTH));
            int dayofWeek = nCalender.get(Calendar.DAY_OF_WEEK);
            int dOfMonth = nCalender.get(Calendar.DAY_OF_MONTH);
            // Overwritten on each pass; it is read only by the Tl.el call at the top of the next
            // pass.
            currMont = nCalender.get(Calendar.MONTH);
            String tabTxt = dateHelper.getDayName(dayofWeek) + "\n" + String.valueOf(dOfMonth)
                    + " " + monthName;
            // Today's tab gets a MDetect-converted prefix in its label and is the only tab added
            // as selected.
            if (i == 0) {
                day = getDateStr();
                tabTxt = MDetect.INSTANCE.getText("ယနေ့") + "\n" + String.valueOf(dOfMonth) + " " + monthName;
                Tl.el("LiveScoreView", "Today is " + tabTxt);
                TabLayout.Tab createTab = liveTab.newTab();
                createTab.setText(tabTxt);
                createTab.setTag(day);
                liveTab.addTab(createTab, true);
            } else {


                Calendar c = Calendar.getInstance();

                // The tag comes from add on DAY_OF_YEAR, which also crosses month and year ends,
                // so it names the same date as the label above.
                c.add(Calendar.DAY_OF_YEAR, i);
                day = getDateStr(c);
                TabLayout.Tab createTab = liveTab.newTab();
                createTab.setText(tabTxt);
                createTab.setTag(day);
                liveTab.addTab(createTab, false);
            }

        }
        // The font helper runs 200 ms later through the tab layout's message queue rather than
        // immediately.
        liveTab.postDelayed(new Runnable() {
            @Override
            public void run() {
                TabLayoutFontHelper.changeTabLayoutFont(liveTab, context, "");
            }
        }, 200);
        isTab = true;


    }

    /**
     * Label for a picked-date tab: the year, a newline, then the day of month and month name, with
     * no day name.
     */
    public String getYearTab(Calendar nCalender) {

        int nDayofWeek = nCalender.get(Calendar.DAY_OF_WEEK);
        int nDay = nCalender.get(Calendar.DAY_OF_MONTH);
        int nMonth = nCalender.get(Calendar.MONTH);

        DateHelper dateHelper = new DateHelper();
        String monthName = dateHelper.getMonthName(nCalender.get(Calendar.MONTH));
        int nYear = nCalender.get(Calendar.YEAR);

        return String.valueOf(nYear) + "\n" + String.valueOf(nDay)
                + " " + monthName;
    }

    /**
     * Offset i is applied through the lenient Calendar.set. On the 1st, i = -1 gives the last day
     * of the previous month, yet the label keeps the current month's name.
     */
    public String getTabText(int i) {
        Calendar today = Calendar.getInstance();
        int dayDate = today.get(Calendar.DAY_OF_YEAR);
        int currentYear = today.get(Calendar.YEAR);
        int currWek = today.get(Calendar.DAY_OF_WEEK);
        int currDay = today.get(Calendar.DATE);
        int currMont = today.get(Calendar.MONTH);

        // Month name is taken from today's calendar, not the shifted one
        DateHelper dateHelper = new DateHelper();
        String monthName = dateHelper.getMonthName(today.get(Calendar.MONTH));
        Calendar nCalender = Calendar.getInstance();
        nCalender.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), (currDay + i));
        int dayofWeek = nCalender.get(Calendar.DAY_OF_WEEK);
        int dOfMonth = nCalender.get(Calendar.DAY_OF_MONTH);
        int month = nCalender.get(Calendar.MONTH);
        return dateHelper.getDayName(dayofWeek) + "\n" + String.valueOf(dOfMonth)
                + " " + monthName;
    }

    /**
     * Builds year, month index plus one and day of month, joined by hyphens without zero padding.
     * For example, month index 0 and day 5 give year-1-5. Tags, day and the map keys must all
     * share this form.
     */
    public String getDateStr(Calendar nCalender) {
        int mDay, mMonth, mYear, mDayofWeek, nDayYear;
        nDayYear = nCalender.get(Calendar.DAY_OF_YEAR);
        mYear = nCalender.get(Calendar.YEAR);
        mDayofWeek = nCalender.get(Calendar.DAY_OF_WEEK);
        mDay = nCalender.get(Calendar.DAY_OF_MONTH);
        mMonth = nCalender.get(Calendar.MONTH);
        return String.valueOf(mYear) + "-"
                + String.valueOf((mMonth + 1)) + "-" + String.valueOf(mDay);
    }

    /**
     * Same form as the Calendar overload, taken from the current time.
     */
    public String getDateStr() {
        int mDay, mMonth, mYear, mDayofWeek, nDayYear;
        Calendar c = Calendar.getInstance();
        nDayYear = c.get(Calendar.DAY_OF_YEAR);
        mYear = c.get(Calendar.YEAR);
        mDayofWeek = c.get(Calendar.DAY_OF_WEEK);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mMonth = c.get(Calendar.MONTH);
        return String.valueOf(mYear) + "-"
                + String.valueOf((mMonth + 1)) + "-" + String.valueOf(mDay);
    }

    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
        progress.setIndeterminate(true);
        progress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progress.setVisibility(View.INVISIBLE);
    }

    /**
     * Registers both observers, starts the refresh timer, then attaches the tab listener; all are
     * tied to the view lifecycle except the listener.
     */
    public void showLiveScore() {
        ApiData.getApiC().getLiveGoalMap().observe(getViewLifecycleOwner(), new Observer<Map<String, List<TeamLastScore>>>() {
            @Override
            public void onChanged(@Nullable Map<String, List<TeamLastScore>> listMap) {
                if (listMap != null) {
                    // An empty or null map is ignored, so the previous list stays on screen.
                    if (listMap.size() > 0) {
                        liveGoalMap = listMap;
                        // Until the first non-empty day has loaded or a tab is selected, day is
                        // forced back to today.
                        if (isStart) {
                            day = getDateStr();
                        }
                        // If the map has no entry for day, nothing changes and the progress dialog
                        // stays up until a later delivery or an error.
                        liveScoreData = liveGoalMap.get(day);
                        if (liveScoreData != null) {
                            if(liveScoreData.size() > 0){
                                isStart = false;
                                if (!isTab) {
                                    setUpLiveTab();
                                }
                                // While a picker date is pending, the list is not redrawn with the
                                // old day's data.
                                if (!showFromDate) {

                                    showLiveGoal(liveScoreData);
                                }
                            } else ApiData.getApiC().erroLive.setValue("error"); // a day without matches

                        }
                    }
                }
            }
        });
        // When the priority setting arrives, the current list is re-sorted; until then
        // showLiveGoal shows it unsorted.
        scoreVM.getSettingModel(AppCons.league_priority).observe(getViewLifecycleOwner(), new Observer<SettingData>() {
            @Override
            public void onChanged(@Nullable SettingData data) {
                if (data != null) {
                    settingData = data;
                    if (liveScoreData != null) {
                        if (liveScoreData.size() > 0) {
                            showPrioityList(liveScoreData, settingData);
                        }
                    }

                }

            }
        });
        // The refresh timer starts when observers are attached.
        retryScore();
        // Selecting a tab hides the list, sets day from the tag and asks ApiData for that date. If
        // the cached map already holds a non-empty list for the day, it is shown at once;
        // otherwise the map observer or the error observer finishes the update.
        liveTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Tl.el("LiveScoreView", "TAB " + String.valueOf(tab.getPosition()));
                showProgress();
                showProgressDialog("Loading..\n" + tab.getText() + "\n" + MDetect.INSTANCE.getText("ပွဲစဉ်များ"));
                recyclerView.setVisibility(View.INVISIBLE);
                statusTv.setVisibility(View.GONE);

                showFromDate = false;
                isStart = false;
                day = (String) tab.getTag();
                ApiData.getApiC().getLiveGoalMap("",
                        "",
                        day);
                if (liveGoalMap != null) {
                    if (liveGoalMap.size() > 0) {
                        liveScoreData = liveGoalMap.get(day);
                        if (liveScoreData != null) {
                            if (liveScoreData.size() > 0) {
                                showLiveGoal(liveScoreData);
                            }

                        }

                    }

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Posts a refresh of today's map every 120 seconds. onFinish calls this method again, and
     * because countDownTimer is not null by then it restarts the same timer, which repeats until
     * onDestroyView cancels it; the next view starts it again. The 20-second ticks do nothing.
     */
    public void retryScore() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(120000, 20000) {

                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    // Always posts today's date through the view model, whichever tab is selected.
                    scoreVM.postLiveMap("",
                            "",
                            getDateStr());

                    retryScore();
                }
            }.start();
        } else {
            countDownTimer.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer object is kept, so retryScore in the next view restarts it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Posts five requests with the loop index as the date argument, 0 to 5 skipping 3; nothing is
     * posted while scoreVM is null.
     */
    public void setUpLive() {
        for (int i = 0; i < 6; i++) {
            if (scoreVM != null) {
                if (i == 3) {
                    continue;
                }
                scoreVM.postLiveMap("",
                        "",
                        String.valueOf(i));


            }
        }
    }

    /**
     * Shows the list unsorted first. It then either requests the priority setting, whose observer
     * sorts later, or sorts now using the field liveScoreData, which every shown caller passes as
     * scores.
     */
    public void showLiveGoal(List<TeamLastScore> scores) {
        statusTv.setVisibility(View.GONE);
        liveScoreAdapter.setLastMatchData(scores);
        Tl.el("LiveScoreView", "LIveScore NotiNews is changed " + String.valueOf(liveScoreAdapter.getItemCount()));
        showProgress();
        recyclerView.setVisibility(View.VISIBLE);
        // settingData is null from onViewCreated until the setting observer first delivers.
        if (settingData == null) {
            showProgress();
            scoreVM.callSettingData(AppCons.league_priority);


        } else {
            showPrioityList(liveScoreData, settingData);

        }


        hideProgress();
        hideProgressDialog();
    }

    /**
     * Orders matches by the hyphen-separated league ids in the setting text. With scores [A league
     * 2, B league 9, C league 5], the keys are 2_0, 9_1 and 5_2; priority "5-2" picks C, then A,
     * then appends the leftover B. Leftovers come from HashMap values, so their order is not
     * fixed.
     */
    public void showPrioityList(List<TeamLastScore> scores, SettingData prioritySetting) {
        String priority_text = prioritySetting.getPlain_text();
        teamScoresMap.clear();
        for (int i = 0; i < scores.size(); i++) {
            String key = scores.get(i).getLeagueId() + "_" + String.valueOf(i);
            teamScoresMap.put(key, scores.get(i));
        }

        if (priority_text != null) {

            // The index suffix in each key keeps several matches of one league as separate
            // entries.
            leaguePriority = new ArrayList<>(Arrays.asList(priority_text.split("-")));
            List<TeamLastScore> sortedScore = new ArrayList<>();
            sortedScore.clear();
            for (int j = 0; j < leaguePriority.size(); j++) {
                for (int i = 0; i < scores.size(); i++) {
                    TeamLastScore ts = scores.get(i);
                    String key = leaguePriority.get(j) + "_" + String.valueOf(i);
                    if (teamScoresMap.get(key) != null) {
                        sortedScore.add(teamScoresMap.get(key));
                        // Removing the entry leaves only unmatched leagues for the leftover step.
                        teamScoresMap.remove(key);
                    }

                }
                // The leftovers are appended and the adapter updated only after the last priority
                // id is processed; when the setting text is null, the list stays as it was.
                if (j == (leaguePriority.size() - 1)) {
                    List<TeamLastScore> unlistedScores = new ArrayList<>();
                    unlistedScores.addAll(teamScoresMap.values());
                    sortedScore.addAll(unlistedScores);
                    liveScoreData = sortedScore;
                    if (liveScoreAdapter != null) {
                        // The adapter is attached again before its data is replaced.
                        recyclerView.setAdapter(liveScoreAdapter);
                        liveScoreAdapter.setLastMatchData(liveScoreData);

                    }


                }

            }
        }
        hideProgress();
        hideProgressDialog();
        recyclerView.setVisibility(View.VISIBLE);


    }

    public void updateLiveScore() {
        if (liveScoreAdapter != null) {
            liveScoreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds a vertical divider drawn with the recycler_divider drawable.
     */
    public void setDivider(RecyclerView recyclerView) {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.recycler_divider));
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Runs on the pager's visibility hint; the branches below act only when the fragment becomes
     * visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // scoreVM is non-null only after onViewCreated, so a hint before the view exists
            // neither sets canVisibe nor fetches.
            if (scoreVM != null) {
                canVisibe = isVisibleToUser;

                if (!ApiData.getApiC().isInit) {
                    ApiData.getApiC().getLiveGoalMap("",
                            "",
                            day);
                }
            }
        }
        if (isVisibleToUser) {
            if (!issent) {
                SentAnalytic.getC().sentFBClick(AppEventsLogger.newLogger(activity),
                        "2", "LIVE SCORE", "BOTTOM BAR");
                issent = true;
            }
        }
    }

    /**
     * Sends an event with the league id and a "league home - away" label. It stores the match in
     * DataLive before starting LiveScoreDetail, so the value is already set when the activity
     * opens.
     */
    @Override
    public void onScoreClick(String matchData, TeamLastScore score) {
        SentAnalytic.getC().sentFBClick(AppEventsLogger.newLogger(activity),
                score.getLeagueId(), score.getLeagueName()+" "+score.getMatchHometeamName()+" - "+score.getMatchAwayteamName(),"LIVE_SCORE");

        DataLive.getDataLive().teaScoreData.setValue(score);
        Tl.el("LiveScoreView","Live Score View know click");
        startActivity(new Intent(activity,LiveScoreDetail.class));
    }

    /**
     * showFromDate pauses rendering by the map observer between opening the picker and selecting a
     * tab; issent limits the analytics event to once per instance.
     */
    boolean showFromDate = false;
    boolean issent = false;

}
