/*
 * Shows a detail screen for a favourite team or league: past and upcoming matches, the standings
 * table with the team's row flagged, related news and prediction history. onViewCreated reads the
 * team and league keys from the fragment arguments and starts a chain of Retrofit requests. Each
 * step starts the next one whatever its outcome (success, error status or network failure): last
 * matches, then prediction history and next matches together, then standings, then related news.
 * Each result goes to a show method that builds a fresh adapter for its RecyclerView. Every step
 * reads the teamKey and leagueKey fields, and the stored Call references let onStop cancel pending
 * work.
 */
package com.obnetro.mgoal.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.card.MaterialCardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.adapter.MatchAdapter;
import com.obnetro.mgoal.adapter.NewsAdapter;
import com.obnetro.mgoal.adapter.NextMatchAdapter;
import com.obnetro.mgoal.adapter.PredictionHistoryAdapter;
import com.obnetro.mgoal.adapter.RecyclerAdapter;
import com.obnetro.mgoal.dataRepo.DataLive;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.datasync.ApiInterface;
import com.obnetro.mgoal.events.EventModel;
import com.obnetro.mgoal.model.HomeData;
import com.obnetro.mgoal.model.LastMatchPost;
import com.obnetro.mgoal.model.LiveScore;
import com.obnetro.mgoal.model.PredictModel;
import com.obnetro.mgoal.model.PredictionFavModel;
import com.obnetro.mgoal.model.StandingnModel;
import com.obnetro.mgoal.model.TeamLastScore;
import com.obnetro.mgoal.model.TeamRelated;
import com.obnetro.mgoal.netcall.ApiCall;
import com.obnetro.mgoal.netcall.DataCall;
import com.obnetro.mgoal.netcall.HeCall;
import com.obnetro.mgoal.postmodel.LivePost;
import com.obnetro.mgoal.postmodel.PredictionPost;
import com.obnetro.mgoal.tool.Tl;
import com.obnetro.mgoal.tool.Utils;
import com.obnetro.mgoal.ui.ShweTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the news and prediction-history click callbacks so its adapters can hand taps back
 * here. Each tap is passed to NewsDetail through the shared DataLive holder.
 */
public class FavoriteDetatil extends Fragment implements NewsAdapter.NewsClick,PredictionHistoryAdapter.PredictionHistoryLitener{
    View v;


    RecyclerView lastMatchRev;
    RecyclerView nextMatchRev;
    RecyclerView standingRev;
    RecyclerView newsRev,predictioonRec;
    RecyclerAdapter recyclerAdapter;
    public LiveScore liveScore;
    LiveScore matchList;
    List<TeamLastScore> lastLiveList;
    FragmentActivity activity;
    NewsDetail newsDetail;
    MatchAdapter matchOldAdapter;
    ShweTextView pTv;
    MaterialCardView predictionCard;
    FrameLayout lastLinear,predictionFrame;
    FrameLayout nextLinear;
    Call<LiveScore> callFavTeam;
    /**
     * Read from the "p" argument, which defaults to 0 when absent; this class only logs it.
     */
    int pos = 0;
    List<TeamLastScore> liveList;
    List<EventModel> eventList;
    List<LiveScore.StandingLive> standingLiveList;
    /**
     * Filled from the "l" and "cid" arguments. teamId is the id sent to the prediction endpoint,
     * while the match, standing and news requests use teamKey and leagueKey instead.
     */
    String leagueId,teamId;
    NextMatchAdapter nextMatchAdapter;
    Button profileBtn;
    public static String gusesstxt="ခန့်မှန်းချက်များ မရှိသေးပါ";
    String name;
    List<TeamLastScore> nextLiveList;
    List<TeamLastScore> nextLiveEvent;
    DividerItemDecoration divider;
    List<HomeData.LastNews> lastNews;
    NewsAdapter newsAdapter;

    int hlight;
    int c = 0;
    PredictionHistoryAdapter historyAdapter;

    /**
     * Static, so it is shared by every instance of this fragment. Each request method rebuilds it
     * from HeCall or DataCall just before using it, so it holds whichever client was created last.
     */
    private static ApiInterface mainInterface;
    private static ApiInterface vInterface;
    /**
     * Each field holds the latest request of its kind; a new request overwrites the reference, so
     * only that one can still be reached by onStop.
     */
    Call<List<TeamLastScore>> callLastMatch;
    Call<List<TeamLastScore>> callNextMatch;
    Call<TeamRelated> callRelated;
    Call<List<StandingnModel>>  callStanding;

    String user;
    String pass;
    GetPref pref;
    Context context;
    /**
     * Set only from the "tk" and "lk" arguments. They are sent with every match, standing and news
     * request, and teamKey also decides which profile screen the button opens.
     */
    String teamKey,leagueKey;
    // a month back to two days on from today
    String minDate = day(-30), maxDate = day(2), today = day(0);

    /**
     * Returns today's date shifted by offset days, as yyyy-MM-dd. Calendar.add rolls the month and
     * year over, so an offset of -30 near the start of a month lands in the previous month. The
     * three field initialisers call this once per instance, so the date window is fixed when the
     * fragment object is created.
     */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return Utils.getFormattedDateTimeFromDate(c.getTime(), "yyyy-MM-dd");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.favorite_team_detail,container,false);

    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Arguments are read here rather than in onCreate; until this runs, teamKey and leagueKey
        // stay null, which matters for setUserVisibleHint.
        Bundle b = getArguments();
        pref = new GetPref(view.getContext());


        activity = getActivity();
        // With missing or empty arguments every key stays null. The request chain below still
        // starts, sending null ids.
        if (b != null && b.size()>0){
            leagueId = b.getString("l");
            teamId = b.getString("cid");
            pos = b.getInt("p");
            teamKey = b.getString("tk");
            leagueKey = b.getString("lk");

            name = b.getString("name");

            Tl.el("FAvDetail ", "GEtt Bundle Team key is " + teamKey + " League key is " + leagueKey);
        }
        liveScore = null;
        v = view;
        context = view.getContext();
        activity = getActivity();
        standigList = new ArrayList<>();
        progress = v.findViewById(R.id.fav_progress);
        lastMatchRev = v.findViewById(R.id.last_match_rev);
        nextMatchRev = v.findViewById(R.id.next_match_rev);

        standingRev = v.findViewById(R.id.stading_match_rev);
        newsRev = v.findViewById(R.id.favdetail_news);
        predictioonRec = v.findViewById(R.id.predictRev);
        lastLinear = v.findViewById(R.id.lastLinear);
        nextLinear = v.findViewById(R.id.next_linear);
        predictionFrame = v.findViewById(R.id.predict_linear);
        profileBtn = v.findViewById(R.id.profileBtn);
        liveList = new ArrayList<>();
        // The progress bar stays up until the first request in the chain answers. Both match
        // frames start hidden; the show methods only ever make them visible, and only when they
        // receive at least one match.
        showProgress();
        lastLinear.setVisibility(View.GONE);
        nextLinear.setVisibility(View.GONE);
        Tl.el("FD", "FavoriteDetail Sowing");



        Tl.el("FavoriteDetail","Position is "+String.valueOf(pos)
                + " Namen is " + name);
        // Starts the chain: getLiveScore goes to getLastMatch, which fans out to getFavPrediction
        // and getNextMatch; getNextMatch leads to getStanding, which leads to getRelated.
        getLiveScore(teamKey,leagueKey,minDate, maxDate, today, "next_to");
        profileBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String val = teamId;
                if (TextUtils.isEmpty(teamId))
                    val = leagueId;
                else
                    val = teamId;

                if (TextUtils.isEmpty(leagueId))
                    val = teamId;
                else
                    val = leagueId;

                if (!TextUtils.isEmpty(teamId))
                    val = teamId;

                // Both intents carry the same team_key and league_key extras. Only the one
                // matching the keys is started.
                Intent teamIntent = new Intent(activity,TeamProfileActivity.class);
                teamIntent.putExtra("team_key",teamKey);
                teamIntent.putExtra("league_key", leagueKey);
                Intent leagueIntent = new Intent(activity,LeagueProfileActivity.class);
                leagueIntent.putExtra("team_key",teamKey);
                leagueIntent.putExtra("league_key", leagueKey);
                // An empty or null teamKey means this entry is a league, so the league profile
                // opens; otherwise the team profile opens.
                if (TextUtils.isEmpty(teamKey)){

                   Tl.el("FavDetail","TeamKey is " + teamKey);

                    startActivity(leagueIntent);
                }else {
                    startActivity(teamIntent);
                }

            }
        } );





    }

    /**
     * Replaces any earlier adapter with a new vertical list of the given prediction results. It
     * passes this fragment's onHistoryClick for both listener parameters of the adapter.
     */
    public void showPredictionFav(List<PredictModel.LastResult> lastResults){
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        predictioonRec.setLayoutManager(manager);
        historyAdapter = new PredictionHistoryAdapter(activity,lastResults,this::onHistoryClick,this::onHistoryClick);
        predictioonRec.setAdapter(historyAdapter);

    }

   private ProgressBar progress;
    /**
     * Indeterminate mode is set each time, so the bar animates without any progress value.
     */
    public void showProgress(){

        progress.setIndeterminate(true);
        progress.setVisibility(View.VISIBLE);
    }
    /**
     * INVISIBLE keeps the bar's layout space, so the content below does not shift when it hides.
     */
    public void hideProgress(){
        progress.setVisibility(View.INVISIBLE);

    }

    /**
     * A pager may call this before the view exists; at that point the keys are still null, so the
     * guard skips loading. After onViewCreated, becoming visible reloads the whole chain again. It
     * runs when either key is non-empty.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            Tl.el("FavoriteDetail", "GetLIve Score From Visible to user ");
            if (!TextUtils.isEmpty(teamKey) || !TextUtils.isEmpty(leagueKey)) {

                getLiveScore(teamKey, leagueKey,minDate, maxDate, today, "next_to");
            }

        }
    }



    /**
     * Asks the HeCall client for the prediction history of teamId, using credentials from ApiCall.
     * It runs alongside getNextMatch and starts no further step.
     */
    public void getFavPrediction(){
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();


        mainInterface = HeCall.getClient().create(ApiInterface.class);
        Call<PredictionFavModel > call = mainInterface.getFavPrediction((new PredictionPost(user,pass,teamId)));
        call.enqueue(new Callback<PredictionFavModel>() {
            @Override
            public void onResponse(Call<PredictionFavModel> call, Response<PredictionFavModel> response) {
                PredictionFavModel lastMatch = response.body();
                Tl.el("FAVPREDICTION","FAVPredictionSuccess");
                // The list is hidden both on an error status and on a successful response with no
                // body. It is shown only when a body arrives, and is never made visible again
                // here.
                if (response.isSuccessful()){

                    if (lastMatch!=null){

                        Tl.el("FAVPREDICTION",String.valueOf(lastMatch.getLastResult().size()) );
                        showPredictionFav(lastMatch.getLastResult());
                    }else{
                        predictioonRec.setVisibility(View.GONE);
                    }



                }else{
                    predictioonRec.setVisibility(View.GONE);
                    canclelCall(call);

                }
            }

            @Override
            public void onFailure(Call<PredictionFavModel> call, Throwable t) {

                predictioonRec.setVisibility(View.GONE);
                if (call!=null && !call.isCanceled())
                    call.cancel();
                Tl.el("ApiDaata","Prediction  Fail");;


            }
        });

    }
    /**
     * Same check as cancelCall but for a raw Call; only the prediction error path uses it.
     */
    public void canclelCall(Call cb){
        if (cb!=null && !cb.isCanceled())
            cb.cancel();
    }




    /**
     * Final step of the chain. It fetches related data for the team and league through the HeCall
     * client and shows the news list it carries.
     */
    public void getRelated(String teamid, String leagueId, String minDate, String maxDate,String today, String type){
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
        Tl.el("Fd", "!! Get Related calling ");


        mainInterface = HeCall.getClient().create(ApiInterface.class);
        LivePost post = new LivePost(user,pass,teamid,leagueId,minDate,maxDate,today,type);
        callRelated = mainInterface.getMatchRelated(post);
        callRelated.enqueue(new Callback<TeamRelated>() {
            @Override
            public void onResponse(Call<TeamRelated> call, Response<TeamRelated> liveResponse) {
                TeamRelated liveap = liveResponse.body();
                // Progress is hidden on every outcome, so the bar cannot be left spinning even if
                // the earlier steps skipped it.
                if (liveResponse.isSuccessful()){
                    Tl.el("LiveCall",teamId);
                    TeamRelated live = liveResponse.body();
                    // A null body leaves the news list as it was.
                    if (live!=null)
                        showNews(live.getLastNews());
                    cancelCall(call);
                    Tl.el("FavoriteDetail","RelatedSuccess");
                    hideProgress();

                }else{
                    Tl.el("FavoriteDetail","Related Fail");
                    hideProgress();
                    cancelCall(call);
                }
            }

            @Override
            public void onFailure(Call<TeamRelated> call, Throwable t) {
                if (call!=null && !call.isCanceled())
                    call.cancel();
                hideProgress();
                cancelCall(call);

                Tl.el("FavoriteDetail","Related Fail" + t.getMessage());
            }
        });
    }

    /**
     * The else-if chain checks next, last, related and standing in that order and cancels only the
     * first request found not yet canceled.
     */
    @Override
    public void onStop() {
        super.onStop();
        Tl.el("FavoriteDetail",name+" OnStopCalling");
        if (callNextMatch!=null && !callNextMatch.isCanceled())
            callNextMatch.cancel();
        else if (callLastMatch!=null && !callLastMatch.isCanceled())
            callLastMatch.cancel();
        else if (callRelated!=null && !callRelated.isCanceled())
            callRelated.cancel();
        else if (callStanding!=null && !callStanding.isCanceled())
            callStanding.cancel();
    }
    /**
     * One flag per standings row, true where the row's team matches teamKey; rebuilt by
     * showStanding and given to the adapter.
     */
    List<Boolean> showList = new ArrayList<>();
    /**
     * Fetches the league table through the DataCall client. Whatever the outcome, it then starts
     * getRelated with the same parameters, so news loads even when standings fail.
     */
    public void getStanding(String teamid, String leagueId, String minDate, String maxDate,String today, String type){
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
        Tl.el("FavoriteDetail", "GET Standing  Team id is " + teamid+" League id is " + leagueId);


        mainInterface = DataCall.getClient().create(ApiInterface.class);
        LastMatchPost post = new LastMatchPost(user,pass,teamid,leagueId,minDate,maxDate,today,type);
        callStanding = mainInterface.getMatchStanding(post);
        callStanding.enqueue(new Callback<List<StandingnModel>>() {
            @Override
            public void onResponse(Call<List<StandingnModel>> call, Response<List<StandingnModel>> liveResponse) {
                List<StandingnModel> liveap = liveResponse.body();
                if (liveResponse.isSuccessful()){
                    Tl.el("LiveCall",teamId);
                    List<StandingnModel> live = liveResponse.body();
                    if (live!=null)
                        showStanding(live);
                    cancelCall(call);
                    // Passing its own arguments along keeps the whole chain on the same ids and
                    // date window.
                    getRelated(teamid,leagueId,minDate, maxDate, today,"next_to");
                    Tl.el("FavoriteDetail","StandingSuccess");
                    hideProgress();

                }else{
                    getRelated(teamid,leagueId,minDate, maxDate, today,"next_to");
                    cancelCall(call);
                    Tl.el("FavoriteDetail","Standing  Fail");
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<List<StandingnModel>> call, Throwable t) {
                if (call!=null && !call.isCanceled())
                    call.cancel();
                hideProgress();
                getRelated(teamid,leagueId,minDate, maxDate, today,"next_to");

                Tl.el("FavoriteDetail","Get Standing  Fail");
            }
        });
    }

    /**
     * First network step. Whatever its outcome, it starts both getFavPrediction and getNextMatch,
     * so those two run in parallel.
     */
    public void getLastMatch(String teamid, String leagueId, String minDate, String maxDate,String today, String type){
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
        Tl.el("FavoriteDetatil","Team Key is " + teamid+ " and League Key is   " + leagueId);


        mainInterface = DataCall.getClient().create(ApiInterface.class);
        LastMatchPost post = new LastMatchPost(user,pass,teamid,leagueId,minDate,maxDate,today,type);
        callLastMatch = mainInterface.getLastMatch(post);
        callLastMatch.enqueue(new Callback<List<TeamLastScore>>() {
            @Override
            public void onResponse(Call<List<TeamLastScore>> call, Response<List<TeamLastScore>> liveResponse) {
                List<TeamLastScore> liveap = liveResponse.body();
                if (liveResponse.isSuccessful()){
                    Tl.el("LiveCall",teamId);
                    List<TeamLastScore> live = liveResponse.body();
                    // Called even when the body is null; showLastMatch then leaves the frame
                    // hidden and gives the adapter a null list.
                    showLastMatch(live);
                    getFavPrediction();
                    getNextMatch(teamid,leagueId,minDate, maxDate, today,"next_to");
                    Tl.el("FavoriteDetail","GET LASTSuccess");
                    hideProgress();
                    cancelCall(call);

                }else{
                    Tl.el("FavoriteDetail","GET LAST  Fail");
                    hideProgress();
                    getFavPrediction();
                    getNextMatch(teamid,leagueId,minDate, maxDate, today,"next_to");
                    cancelCall(call);
                }
            }

            @Override
            public void onFailure(Call<List<TeamLastScore>> call, Throwable t) {
                if (call!=null && !call.isCanceled())
                    call.cancel();
                hideProgress();
                getFavPrediction();
                getNextMatch(teamid,leagueId,minDate, maxDate, today,"next_to");
                cancelCall(call);
                Tl.el("FavoriteDetail","GetLAST  Fail");


            }
        });

    }


    /**
     * Cancels only a non-null request that is not already canceled, so repeated calls are
     * harmless.
     */
    public void cancelCall(Call<? extends Object> it){
        if (it!=null && !it.isCanceled())
            it.cancel();

    }




    /**
     * Fetches upcoming matches through the DataCall client. On any outcome it continues with
     * getStanding, passing the same ids and dates.
     */
    public void getNextMatch(String teamid, String leagueId, String minDate, String maxDate,String today, String type){
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();


        mainInterface = DataCall.getClient().create(ApiInterface.class);
        LastMatchPost post = new LastMatchPost(user,pass,teamid,leagueId,minDate,maxDate,today,type);
        callNextMatch = mainInterface.getNextMatch(post);
        callNextMatch.enqueue(new Callback<List<TeamLastScore>>() {
            @Override
            public void onResponse(Call<List<TeamLastScore>> call, Response<List<TeamLastScore>> liveResponse) {
                List<TeamLastScore> liveap = liveResponse.body();
                if (liveResponse.isSuccessful()){
                    Tl.el("LiveCall",teamId);
                    List<TeamLastScore> live = liveResponse.body();
                    showNextMatch(live);
                    getStanding(teamid,leagueId,minDate, maxDate, today,"next_to");
                    cancelCall(call);
                    Tl.el("FavoriteDetail","GEtLiveSuccess");
                    hideProgress();

                }else{
                    Tl.el("FavoriteDetail","GetLive   Fail");
                    hideProgress();
                    getStanding(teamid,leagueId,minDate, maxDate, today,"next_to");
                    cancelCall(call);
                }
            }

            @Override
            public void onFailure(Call<List<TeamLastScore>> call, Throwable t) {
                if (call!=null && !call.isCanceled())
                    call.cancel();
                hideProgress();
                getStanding(teamid,leagueId,minDate, maxDate, today,"next_to");
                cancelCall(call);

                Tl.el("FavoriteDetail","GetLive   Fail");
            }
        });

    }
    /**
     * The type argument is not forwarded; getLastMatch receives the "next_to" type.
     */
    public void getLiveScore(String teamid, String leagueId, String minDate, String maxDate,String today, String type){
        // Only fetches the credentials; the actual request is made inside getLastMatch.
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();


        Tl.el("FavoriteDetail", "TEam is " + teamid + " ");
        getLastMatch(teamid, leagueId, minDate, maxDate, today, "next_to");
    }

    /**
     * Keeps the list in lastLiveList and builds a new MatchAdapter each time, so a reload replaces
     * the rows rather than appending. The adapter also receives lastLinear.
     */
    public void showLastMatch(List<TeamLastScore> lastEvent){
        lastLiveList = lastEvent;
        Tl.el("FevDetail","Show LastMatch");
        // The frame is shown only for a non-empty list. A later empty result leaves it as it was,
        // since nothing here hides it again.
        if (lastEvent!=null && lastEvent.size()>0) {
            lastLinear.invalidate();

            lastLinear.setVisibility(View.VISIBLE);
        }
        // A new layout manager is set on every call; setDivider adds its divider only once.
        lastMatchRev.setLayoutManager(new LinearLayoutManager(context));
        matchOldAdapter = new MatchAdapter(context,lastEvent,null,lastLinear);
        lastMatchRev.setAdapter(matchOldAdapter);
        setDivider(lastMatchRev);
        matchOldAdapter.notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lastEvent!=null && lastEvent.size()>0) {
                    int num = lastEvent.size();
                }

            }
        },200);

    }
    /**
     * Adds a vertical divider drawn with recycler_divider, once per list, so a reload does not
     * stack another. Needs the fragment to be attached, since the drawable comes from the
     * activity's resources.
     */
    public void setDivider(RecyclerView recyclerView){
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext()
                ,DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(activity.getResources().getDrawable(R.drawable.recycler_divider));
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Stores the list in nextLiveEvent and attaches a new NextMatchAdapter that is also given
     * nextLinear. The frame below is shown only when at least one upcoming match arrived.
     */
    public void showNextMatch(List<TeamLastScore> nextEvent){
        this.nextLiveEvent = nextEvent;
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        nextMatchRev.setLayoutManager(manager);
        setDivider(nextMatchRev);
        nextMatchAdapter = new NextMatchAdapter(context,this.nextLiveEvent,null,nextLinear);
        nextMatchRev.setAdapter(nextMatchAdapter);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (nextLiveEvent!=null && nextLiveEvent.size()>0) {
                    int num = nextLiveEvent.size();
                }

            }
        },200);
        if (nextEvent!=null && nextEvent.size()>0) {
            nextLinear.invalidate();

            nextLinear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created empty in onViewCreated and replaced by each standings response.
     */
    List<StandingnModel> standigList;

    /**
     * Assumes a non-null list; getStanding only calls it when the body is non-null. The adapter
     * receives teamKey and, through setHighLight, the per-row flags.
     */
    public void showStanding(List<StandingnModel> standingnModels){
        showList = new ArrayList<>();
        showList.clear();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        standingRev.setLayoutManager(manager);
        this.standigList = standingnModels;
        standingRev.setHasFixedSize(true);
        recyclerAdapter =  new RecyclerAdapter(activity,this.standigList, teamKey);
        standingRev.setAdapter(recyclerAdapter);
        // Example: with three rows where only row 1 has a team id equal to teamKey, ignoring case,
        // showList becomes [false, true, false] and hlight is 1. With a null teamKey no row
        // matches.
        for (int i=0;i<standingnModels.size();i++){
            if (standingnModels.get(i).getTeamId().equalsIgnoreCase(teamKey)) {
                hlight = i;
                showList.add(true);
            }else{
                showList.add(false);
            }
            // The flags are handed over only after the last row is added. For an empty table the
            // loop body never runs, so setHighLight is not called.
            if (i==standingnModels.size()-1) {
                recyclerAdapter.setHighLight(showList);

            }
        }
    }
    /**
     * The fresh ArrayList is at once replaced by the received list, so the adapter gets
     * favteamNews itself, which may be null.
     */
    public void showNews(List<HomeData.LastNews> favteamNews){
        lastNews = new ArrayList<>();
        this.lastNews = favteamNews;
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        newsRev.setLayoutManager(manager);
        newsAdapter = new NewsAdapter(context, lastNews,  this);
        newsRev.setAdapter(newsAdapter);


    }

    /**
     * The whole news list goes to NewsDetail through DataLive rather than the intent. postValue
     * delivers it asynchronously on the main thread, so the value may arrive after the activity
     * starts.
     */
    @Override
    public void onNewsClick(String title, List<HomeData.LastNews> news) {
        DataLive.getDataLive().newsNow.postValue(news);
        startActivity(new Intent(context, NewsDetail.class));
    }

    /**
     * Unlike onNewsClick, this uses setValue, which stores the results at once. The "toshow" extra
     * set to "hs" lets NewsDetail tell this case apart from a news tap.
     */
    @Override
    public void onHistoryClick(String prediction, List<PredictModel.LastResult> results) {
        DataLive.getDataLive().lastPrediction.setValue(results);
        Intent intent = new Intent(activity, NewsDetail.class);
        intent.putExtra("toshow","hs");
        startActivity(intent);
    }
}
