/*
 * A competition entry screen: it loads the current competition batch through HomeVM, lists its
 * matches in CompetitionListAdapter, and posts the result for the batch once the user confirms.
 * Entry is gated by registration: a missing stored phone, or a stored user that differs from
 * ApiCall.isUser(), brings up a register prompt instead. The batch id taken from the loaded data
 * is shared state that doSend later posts. The post's status then picks between a result alert and
 * a failure alert, and both close the screen when dismissed. Header text and the failure message
 * come from the shared settings map.
 */
package com.obnetro.mgoal.view;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.adapter.CompetitionListAdapter;
import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.dataRepo.DataLive;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.model.CampaignResponse;
import com.obnetro.mgoal.model.CompetitionMatch;
import com.obnetro.mgoal.model.SettingData;
import com.obnetro.mgoal.netcall.ApiCall;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.tool.Tl;
import com.obnetro.mgoal.ui.ShweTextView;
import com.obnetro.mgoal.viewmodel.HomeVM;

import java.util.List;
import java.util.Map;

import me.myatminsoe.mdetect.MDetect;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class CompetitionActivity extends AppCompatActivity {


    /**
     * Map from setting key to SettingData, taken from ApiData's shared instance. It feeds the
     * header observer, and showFailAlerrt reads it through getValue(), which is null until
     * settings arrive.
     */
    public MutableLiveData<Map<String,SettingData>> allSetting;
    private RelativeLayout mLytCompetition;
    private ProgressBar mProgressBar;
    private HomeVM homeVM;
    AppCompatImageView compBanner;
    EditTextListener editTextListener;
    /**
     * Set only by the competition-data observer. doSend posts whatever it holds, which is null
     * before that observer has run.
     */
    private String batchId;
    private CompetitionListAdapter adapter;
    Typeface  tyface;
    /**
     * Labelled through MDetect.getText with AppCons.confirmtxt in onCreate.
     */
    private AppCompatButton btnOk;
    ShweTextView faqTv;
    /**
     * Held so the yes and no handlers can dismiss the confirmation they belong to.
     */
    private AlertDialog confirmDialog;
    boolean isUni;
    /**
     * sentResutl assigns the adapter to a field of this type, so CompetitionListAdapter has to
     * implement it for that assignment to compile.
     */
    public interface  EditTextListener{

      public void   onTextSelected(String noTxt , String adText);
    }

    RelativeLayout compLayout;
    private AlertDialog msgDialog;
    /**
     * Request code that onActivityResult compares against before reacting to a registration
     * result.
     */
    private int LAUNCH_REGISTER = 101;
    /**
     * Shared by showFailAlerrt and showResultAlert, so a newer alert replaces the reference to an
     * older one.
     */
    AlertDialog alertDialog;
    GetPref pref;
    String className = "CompetitionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition);
        // Chooses between the Unicode and Zawgyi regular font assets below; the result, tyface,
        // styles the dialog buttons.
        isUni =  MDetect.INSTANCE.isUnicode();
        // Calling the factory's create directly gives a new HomeVM on every onCreate, not one kept
        // across configuration changes.
        homeVM =  new HomeVM.HomeVMFactory(getApplication()).create(HomeVM.class);

        mLytCompetition = findViewById(R.id.lyt_competition);
        // The list stays hidden and the spinner shows until the competition observer receives
        // non-null data and swaps them.
        mLytCompetition.setVisibility(View.GONE);
        mProgressBar = findViewById(R.id.competition_loading_progress);
        mProgressBar.setVisibility(View.VISIBLE);
        compLayout = findViewById(R.id.lyt_competition);
        allSetting = ApiData.getApiC().getAllSetting();
        pref = new GetPref(this);
        ApiData.getApiC().setPref(pref);
        if(isUni){
            tyface = Typeface.createFromAsset(getAssets(), AppCons.uniRegular);
        }else{
            tyface = Typeface.createFromAsset(getAssets(), AppCons.zawgyiRegular);
        }

        HtmlTextView tvHeader = findViewById(R.id.tv_competition);
        faqTv = findViewById(R.id.faqTxt);

        RecyclerView competitionsView = findViewById(R.id.rv_competitions);

        adapter = new CompetitionListAdapter(CompetitionActivity.this);
        competitionsView.setAdapter(adapter);
        competitionsView.setLayoutManager(new LinearLayoutManager(CompetitionActivity.this));
        compBanner = findViewById(R.id.competiton_banner);
        btnOk = findViewById(R.id.btn_competition_ok);
        btnOk.setText(MDetect.INSTANCE.getText(AppCons.confirmtxt));

        // Tapping OK only opens the confirmation dialog; nothing is sent until its yes button is
        // pressed.
        findViewById(R.id.btn_competition_ok).setOnClickListener(view -> {
            String dataString = CompetitionActivity.this.adapter.getAllSelectedData();
            String[] splitData = dataString.split(",");
            showConfirmDialog();
        });


        // A null emission is ignored, so the spinner keeps showing.
        homeVM.getCompetitionData().observe(CompetitionActivity.this, competitionMatch -> {
            if(competitionMatch !=null) {
                mLytCompetition.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                batchId = competitionMatch.getBatch().getBatchId();
                List<CompetitionMatch.Matches> matchesData = competitionMatch.getBatch().getMatchesData();
                // A null or empty match list leaves the adapter's items unchanged.
                if (matchesData != null && matchesData.size() > 0) {
                    adapter.setItems(matchesData);
                }
                // A stored phone means the user is registered, so the batch is sent at once with
                // no picks (a null touid): the answer only tells whether this user has already
                // entered, which shows the refusal and closes the screen. Otherwise the list is
                // made invisible, though it still takes up layout space.
                if(!TextUtils.isEmpty(pref.getPhone())){
                    doSend(null);
                }else{
                    mLytCompetition.invalidate();
                    mLytCompetition.setVisibility(View.INVISIBLE);
                }

            }
        });
        ShweTextView winnerListLink = findViewById(R.id.tv_link_winner_list);
        winnerListLink.setText(getString(R.string.str_winner_list_link));
        winnerListLink.setOnClickListener(view ->
                startActivity(
                        new Intent(CompetitionActivity.this, WinnerListActivity.class)));

        ShweTextView termsView = findViewById(R.id.tv_terms_and_conditions);
        // The FAQ and terms links use the bundled Roboto font whatever isUni says.
        faqTv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/robotoregular.ttf"));
        termsView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/robotoregular.ttf"));
        termsView.setText(" " + getString(R.string.tos_short) + " ");
        // The register prompt appears when no phone is stored or when the stored user does not
        // match ApiCall.isUser(), compared case-insensitively.
        if(TextUtils.isEmpty(pref.getPhone())||!pref.getUser().equalsIgnoreCase(ApiCall.isUser())){

            showRegister();
        }
        faqTv.setClickable(true);
        faqTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CompetitionActivity.this,  TermsAndConditionsActivity.class);
                // Passes "comp_faq" under the key "show"; the terms link below passes "comp_tos"
                // under the same key to the same activity.
                intent.putExtra("show","comp_faq");
                startActivity(intent);
            }
        });

        termsView.setClickable(true);
        termsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CompetitionActivity.this,  TermsAndConditionsActivity.class);
                intent.putExtra("show","comp_tos");
                startActivity(intent);
            }
        });

        // The small banner is loaded from the server image base URL plus a fixed file name with no
        // disk cache. The bundled drawable of the same name is shown if loading fails.
        Glide.with(this)
                .load(ApiCall.getImageUrl()+"competition_bannersmall.png")
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.competition_bannersmall)
                .into(compBanner);
        allSetting.observe(this, new Observer<Map<String, SettingData>>() {
            @Override
            public void onChanged(@Nullable Map<String, SettingData> settings) {
                // The header is filled only when the map is non-empty and has a "campaign_info"
                // entry, whose text is run through MDetect.getText and rendered as HTML.
                if(settings !=null &&settings.size()>0) {
                    if (settings.containsKey("campaign_info")) {
                        tvHeader.setHtml(MDetect.INSTANCE.getText(
                                settings.get("campaign_info").getText()));
                    }
                }
            }
        });
    }

    /**
     * Builds a non-cancelable yes/no dialog from msg_dialog. The buttons use tyface, and their
     * labels pass through MDetect.getText.
     */
    private void showConfirmDialog(){
        View view = LayoutInflater.from(CompetitionActivity.this).inflate(R.layout.msg_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CompetitionActivity.this);
        alertDialogBuilder.setView(view);
        ShweTextView desc = view. findViewById(R.id.msg_text);
        Button ok = view.findViewById(R.id.btn_yes);
        Button cancel=view.findViewById(R.id.btn_no);
        alertDialogBuilder.setCancelable(false);
        confirmDialog = alertDialogBuilder.create();
        confirmDialog.show();
        desc.setText("\u101e\u1004\u103a \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u101a\u103e\u1009\u103a\u1015\u103c\u102d\u102f\u1004\u103a\u1019\u103e\u102f \u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u101c\u102c\u1038 ?");
        ok.setTypeface(tyface);
        cancel.setTypeface(tyface);
        ok.setText(MDetect.INSTANCE.getText("\u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u100a\u103a"));
        cancel.setText(MDetect.INSTANCE.getText("\u1015\u103c\u1004\u103a\u1006\u1004\u103a\u1019\u100a\u103a"));
        ok.setOnClickListener(view1 -> {
            confirmDialog.dismiss();
            // Confirming hands over to sentResutl, which passes control to the adapter.
            sentResutl("");

        });
        cancel.setOnClickListener(view12 -> {
            confirmDialog.dismiss();
        });

    }

    /**
     * Non-cancelable prompt with two outcomes: register (open Registration and close this screen)
     * or decline (just close this screen).
     */
    private void showRegister() {

        View view = LayoutInflater.from(this).inflate(R.layout.msg_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        ShweTextView desc = view.findViewById(R.id.msg_text);
        Button ok = view.findViewById(R.id.btn_yes);
        Button cancel = view.findViewById(R.id.btn_no);
        alertDialogBuilder.setCancelable(false);
        // The dialog is created once and kept in msgDialog. Later calls show it again only if it
        // is not already showing.
        if (msgDialog == null) {
            msgDialog = alertDialogBuilder.create();
            msgDialog.show();

        }else if(!msgDialog.isShowing()){
            msgDialog.show();

        }

        desc.setText("\u1001\u1014\u103a\u1037\u1019\u103e\u1014\u103a\u1038\u1015\u103c\u102d\u102f\u1004\u103a\u1015\u103d\u1032\u101d\u1004\u103a\u101b\u1014\u103a \u1005\u102c\u101b\u1004\u103a\u1038\u101e\u103d\u1004\u103a\u1038\u1019\u100a\u103a\u104b");


        cancel.setTypeface(tyface);
        ok.setTypeface(tyface);
        ok.setText(MDetect.INSTANCE.getText("\u1005\u102c\u101b\u1004\u103a\u1038\u101e\u103d\u1004\u103a\u1038\u1019\u100a\u103a"));
        cancel.setText(MDetect.INSTANCE.getText("\u1019\u101e\u103d\u1004\u103a\u1038\u1015\u102b"));

        view.invalidate();
        ok.setOnClickListener(view1 -> {
            msgDialog.dismiss();
            // The extra "result" = "comp" goes to Registration. This screen finishes before the
            // new one starts, so returning from registration does not land back here.
            Intent intent = new Intent(CompetitionActivity.this, Registration.class);
            intent.putExtra("result", "comp");
            CompetitionActivity.this.finish();
            startActivity(intent);
        });
        // Declining registration closes the competition screen outright.
        cancel.setOnClickListener(view12 -> finish());
    }

    /**
     * Reacts only to request code 101 with RESULT_OK, and only if the register dialog exists. It
     * dismisses that dialog and recreates the activity, so onCreate runs the phone and user check
     * again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == this.LAUNCH_REGISTER) {
            if (resultCode == RESULT_OK) {

                if(msgDialog!=null){
                    msgDialog.dismiss();
                    this.recreate();
                }
            }
        }
    }



/**
 * Gives the adapter this activity, assigns it as the EditTextListener and calls onTextSelected
 * with two empty strings. The str argument is not read.
 */
public  void  sentResutl(String str){
    if (adapter !=null) {
        adapter.setActivity(this);
         editTextListener = adapter;
         editTextListener.onTextSelected("","");
    }

}
/**
 * Posts batchId with touid through HomeVM and observes the reply. A null reply, a status other
 * than TRUE or FALSE (case-insensitive), or an empty message leaves the screen as it is. Each call
 * attaches another observer to the LiveData that postCompetitionResult returns.
 */
public void  doSend(String touid){
    Tl.el("CompAct","CAlling Do Sent !!!!!  CAllling Do Sent   !!!!!!!!!!");
            adapter.setActivity(this);
            homeVM.postCompetitionResult(batchId,touid).observe(this, new Observer<CampaignResponse>() {
                @Override
                public void onChanged(@androidx.annotation.Nullable CampaignResponse campaignResponse) {
                    if(campaignResponse !=null) {
                        Tl.el(getClass().getName(),"NO NO NO  NO PostResopone Is NOt NUll NOt Null NOt Null\n " +
                                "TO STRING IS "+campaignResponse.toString());
                        // A status of "TRUE" with a non-empty message shows the server's message
                        // and marks the user as having entered.
                        if (campaignResponse.getStatus() != null && campaignResponse.getStatus().equalsIgnoreCase("TRUE")
                                && !TextUtils.isEmpty(campaignResponse.getMessage() )){
                            Tl.el(className,"SATus TRuE and " +
                                    campaignResponse.getMessage()+"To String is \n"+campaignResponse.toString());
                            showResultAlert(campaignResponse);
                            pref.setCompetited(true);
                        }else if(campaignResponse.getStatus() != null
                                && campaignResponse.getStatus().equalsIgnoreCase("FALSE")
                                && !TextUtils.isEmpty(campaignResponse.getMessage())){
                            Tl.el(className,"Status FAlse and " +
                                    "Message is "+campaignResponse.getMessage()+ "" +
                                    " "+" and To STring is "+ campaignResponse.toString());
                            // A status of "FALSE" also marks the user as having entered, but shows
                            // the failure alert instead of the server message.
                            pref.setCompetited(true);
                            showFailAlerrt();
                        }
                    }
                }
            });
}

    /**
     * Dismisses any earlier alert, whether showing or not, then shows a non-cancelable alert whose
     * OK button finishes the activity.
     */
    public  void showFailAlerrt(){

        if (alertDialog !=null ) {
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(this)
                .setTitle("Competition")
                .setMessage(
                       MDetect.INSTANCE.getText(allSetting.getValue()!=null && allSetting.getValue().get(AppCons.keyCompetition_Error)!=null ?allSetting.getValue().get(AppCons.keyCompetition_Error).getPlain_text()
                        :"\u1000\u103b\u1031\u1038\u1007\u1030\u1038\u1010\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b \u101a\u1001\u102f\u1010\u1005\u103a\u1015\u1010\u103a\u1015\u103d\u1032\u1005\u1009\u103a\u1021\u1010\u103d\u1000\u103a \u1001\u1014\u103a\u1037\u1019\u103e\u1014\u103a\u1038\u1015\u103c\u102d\u102f\u1004\u103a\u1015\u103d\u1032 \u1015\u103c\u102e\u1038\u1006\u102f\u1036\u1038\u101e\u103d\u102c\u1038\u1015\u102b\u1015\u103c\u102e\u104b \u1014\u1031\u102c\u1000\u103a\u1010\u1005\u103a\u1015\u1010\u103a " +
                               "\u1015\u103d\u1032\u1005\u1009\u103a\u1019\u103e\u102c \u1015\u102b\u101d\u1004\u103a\u101a\u103e\u1009\u103a\u1015\u103c\u102d\u102f\u1004\u103a\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b" )
                )
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    CompetitionActivity.this.finish();
                })
                .create();
        alertDialog.show();

    }

    /**
     * Shows the server's message as is, without MDetect.getText. An earlier alert is dismissed
     * only if it is still showing.
     */
    public  void showResultAlert(CampaignResponse campaignResponse){
        if (alertDialog !=null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(this)
                .setTitle("Competition")
                .setMessage(campaignResponse.getMessage())
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Pressing OK cancels and dismisses the dialog, then finishes the
                        // activity, so a successful entry always leaves this screen.
                        dialogInterface.cancel();
                        dialogInterface.dismiss();
                        finish();
                    }
                })
                .create();
        alertDialog.show();

    }



}
