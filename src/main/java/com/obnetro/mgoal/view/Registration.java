/*
 * Runs phone registration in two steps on one screen: the request button checks that a phone was
 * typed, stores the request time and the referral code, and asks ApiData for an SMS code, whose
 * reply arrives through the shared HomeVM.smsData. The verify button sends phone, code and
 * referral through HomeVM, and only a status of "True" (any case) leads to goBack. goBack then
 * starts the competition or home screen, or neither, and always finishes.
 */
package com.obnetro.mgoal.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.tool.Sco;
import com.obnetro.mgoal.viewmodel.HomeVM;

import me.myatminsoe.mdetect.MDetect;

/**
 * Registers the phone: requests an SMS code (sms_request), verifies it (sms_verify, which stores
 * the phone and user on "True"), then returns to the screen named by the "result" extra.
 */
public class Registration extends AppCompatActivity {

    private EditText etPhone;
    private EditText etRefer;
    private EditText etOtp;
    private GetPref pref;
    private HomeVM homeVM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        pref = new GetPref(this);
        homeVM = new HomeVM.HomeVMFactory(getApplication()).create(HomeVM.class);
        etPhone = findViewById(R.id.et_phone);
        etRefer = findViewById(R.id.et_refer_code);
        etOtp = findViewById(R.id.et_otp);
        // A new Sco is created for each text read from it.
        etRefer.setHint(new Sco().referHint);
        ((Button) findViewById(R.id.btn_verify)).setText(MDetect.INSTANCE.getText(AppCons.rigister));

        findViewById(R.id.btn_request_code).setOnClickListener(v -> {
            // Only an empty phone is refused here; its format is not checked before the request.
            if (TextUtils.isEmpty(phone())) {
                Toast.makeText(this, new Sco().onlyPhoe, Toast.LENGTH_SHORT).show();
                return;
            }
            // The time and the referral code are stored before the request goes out, so they are
            // set even if the request fails.
            pref.setOtpTime(System.currentTimeMillis());
            pref.setReferal(refer());
            ApiData.getApiC().getOtp(phone(), refer());
        });
        // smsData is static on HomeVM, so a reply already held there when the screen opens is
        // shown again as a toast.
        HomeVM.smsData.observe(this, sms -> Toast.makeText(this, sms.getMessage(), Toast.LENGTH_SHORT).show());

        // The code is trimmed but not checked, so an empty code is still sent for verification.
        findViewById(R.id.btn_verify).setOnClickListener(v ->
                homeVM.setOtpData(phone(), etOtp.getText().toString().trim(), refer()));
        // Any other status, including a null one, keeps the user here and shows the server's
        // message.
        homeVM.getSentOtp().observe(this, otp -> {
            if ("True".equalsIgnoreCase(otp.getStatus())) goBack();
            else Toast.makeText(this, otp.getMessage(), Toast.LENGTH_SHORT).show();
        });
    }

    private String phone() {
        return etPhone.getText().toString().trim();
    }

    private String refer() {
        return etRefer.getText().toString().trim();
    }

    /**
     * A missing or unknown "result" just finishes, returning to whatever screen is below;
     * "predict" stores the prediction page first, so MainActivity opens on it.
     */
    private void goBack() {
        String result = getIntent().getStringExtra("result");
        if ("comp".equals(result)) {
            startActivity(new Intent(this, CompetitionActivity.class));
        } else if ("predict".equals(result)) {
            pref.setHomePos(AppCons.predictionPos);
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
