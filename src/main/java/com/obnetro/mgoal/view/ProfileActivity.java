/*
 * Shows the customer's phone number, referral code and referral count, and lets the user share the
 * code or log out. Profile text arrives from HomeVM's customer-profile LiveData. The referral
 * section is first shown or hidden from the cached can-refer preference, then set by the fetched
 * refer setting, which also rewrites that cache. Logging out asks for confirmation, clears every
 * preference and restarts at MainActivity in a fresh task.
 */
package com.obnetro.mgoal.view;

import androidx.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.model.CustomerProfile;
import com.obnetro.mgoal.model.SettingData;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.ui.ShweTextView;
import com.obnetro.mgoal.viewmodel.HomeVM;

import es.dmoral.toasty.Toasty;

import me.myatminsoe.mdetect.MDetect;

public class ProfileActivity extends AppCompatActivity {


    private AppCompatTextView tvPhoneNo, tvReferCount, tvReferCode;

    /**
     * Start empty so the views get a value even when the profile lacks a detail or rule; the
     * observer assigns only the parts that are present.
     */
    String phoneNo ="", referredCount="", referCode="", maxReferCount="";
    private AlertDialog exitDialog;
    private GetPref mPref;

    ShweTextView profileTittle;

    LinearLayout refrerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);

        HomeVM homeVM = new HomeVM.HomeVMFactory(getApplication()).create(HomeVM.class);

        mPref = new GetPref(ProfileActivity.this);

        tvPhoneNo = findViewById(R.id.tv_profile_phone_no);
        tvReferCode = findViewById(R.id.tv_profile_refer_code);
        tvReferCount = findViewById(R.id.tv_profile_refer_count);
        refrerLayout = findViewById(R.id.refraInfoHolder);

         findViewById(R.id.btn_profile_log_out).setOnClickListener(v -> logoutConfirm());
        findViewById(R.id.btn_send_refer_code).setOnClickListener(v -> shareReferralCode());


        // Tapping the title closes the screen, acting as a back control.
        findViewById(R.id.profileTittle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ProfileActivity.this.finish();

            }
        });

        this.setTitle(MDetect.INSTANCE.getText("ကိုယ်ပိုင်အချက်အလက်"));

        // A null profile returns early, leaving whatever the views showed; a null detail or rule
        // keeps the previous field values.
        homeVM.getCustomerProfile().observe(this, customerProfile -> {
            CustomerProfile.Detail detail;
            CustomerProfile.Rule rule;
            if(customerProfile != null){
                detail = customerProfile.getDetail();
                rule = customerProfile.getRule();
            } else {
                return;
            }
            if(detail !=null){
                // Only a leading 95 becomes 0, so "959123456" displays as "09123456"; a 95
                // elsewhere is untouched.
                phoneNo = detail.getPhoneNumber() == null ? "" : detail.getPhoneNumber().replaceFirst("^95","0");
                referCode = detail.getReferCode() == null ? "" : detail.getReferCode();
                referredCount = detail.getReferedCount() == null ? "0" : detail.getReferedCount();
            }

            if(rule != null){
                maxReferCount = rule.getGainMark() == null ? "0" : rule.getGainMark();
            }

            tvPhoneNo.setText(phoneNo);
            // Both values fill the format string in order, e.g. referred "3" and maximum "10"; a
            // null field inside a present detail or rule reads "0".
            tvReferCount.setText(String.format(getString(R.string.str_referral_count_format),referredCount,maxReferCount));
            tvReferCode.setText(referCode);
        });


                     // The cached choice is applied before the setting request returns, so the
                     // section starts in its last known state.
                     if(mPref.getCanRefer().equalsIgnoreCase("n")){
                         refrerLayout.setVisibility(View.GONE);
                     }
        else{
                        refrerLayout.invalidate();

                         refrerLayout.setVisibility(View.VISIBLE);
                     }

                     // Starts the fetch for the refer key and observes the LiveData for the same
                     // key. A plain text of "n", in any case, hides the section and caches "n";
                     // any other value shows it and caches "y"; a null setting changes nothing.
                     homeVM.callSettingData(AppCons.isReferKey);
                     homeVM.getSettingModel(AppCons.isReferKey).observe(this, new Observer<SettingData>() {
                         @Override
                         public void onChanged(@Nullable SettingData settingData) {

                             if(settingData !=null ){
                                 if(settingData.getPlain_text().equalsIgnoreCase("n")){
                                     refrerLayout.setVisibility(View.GONE);
                                     mPref.setCanRefer("n");
                                 }
                                 else{
                                     refrerLayout.invalidate();

                                     refrerLayout.setVisibility(View.VISIBLE);
                                     mPref.setCanRefer("y");
                                 }

                             }
                         }
                     });

    }

    private void close() {
        finish();
    }

    /**
     * Sends the code as plain text through a chooser so the user picks the app; referCode is empty
     * until the profile observer has run.
     */
    private void shareReferralCode() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "My Refer Code: " + referCode);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Send refer code to..."));
    }

    /**
     * Not cancelable, so the dialog closes only through its Yes or No button; exitDialog is kept
     * in a field so doLogOut can dismiss it later.
     */
    public void logoutConfirm(){

        View dialogView = LayoutInflater.from(ProfileActivity.this).inflate(R.layout.exit_dialog,null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(dialogView);
        TextView exitText = dialogView.findViewById(R.id.exit_text);
        Button btnYes = dialogView.findViewById(R.id.btn_yes);
        final Button btnNo = dialogView.findViewById(R.id.btn_no);
        dialogBuilder.setCancelable(false);
        exitDialog = dialogBuilder.create();
        exitDialog.show();

        exitText.setText(MDetect.INSTANCE.getText("\u1021\u1000\u1031\u102c\u1004\u1037\u103a\u1019\u103e \u1011\u103d\u1000\u103a\u1019\u103e\u102c \u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u101c\u102c\u1038 ?"));
        btnYes.setText(MDetect.INSTANCE.getText("ထွက်မည်"));
        btnNo.setText(MDetect.INSTANCE.getText("မထွက်ပါ"));

        btnYes.setOnClickListener(v -> {
            exitDialog.dismiss();
            doLogOut();
        });
        btnNo.setOnClickListener(v -> exitDialog.dismiss());

    }

    public void doLogOut(){

        // Clears the whole preference file, including the cached can-refer flag, not just the
        // login.
        mPref.prefs.edit().clear().apply();
        Intent loginOut = new Intent(ProfileActivity.this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the existing back stack, so Back from
        // MainActivity cannot return here.
        loginOut.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        loginOut.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The toast below shows at once; two seconds later the dialog is dismissed if still
        // present, this screen finishes and MainActivity starts.
        new Handler().postDelayed(() -> {
            if (exitDialog != null) {
                exitDialog.dismiss();
            }
            ProfileActivity.this.finish();
            startActivity(loginOut);
        }, 2000);
        Toasty.info(ProfileActivity.this,"Log Out Success", Toast.LENGTH_LONG).show();

    }
}
