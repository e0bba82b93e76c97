/*
 * Checks the profile screen of a registered phone. register, also used by other tests, requests an
 * SMS code through the app, reads the issued code from Backend, verifies it and waits until the
 * phone is stored. The test opens the profile from MainActivity's menu and checks the phone, refer
 * code and count. It then checks the share intent, and the logout dialog's No and Yes answers in
 * that order.
 */
package com.obnetro.mgoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.view.MainActivity;
import com.obnetro.mgoal.view.ProfileActivity;
import com.obnetro.mgoal.viewmodel.HomeVM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.backend.Backend;

/** J11: the profile reached from MainActivity's menu shows the stand-in's customer data, shares the code and logs out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        TestEnv.backend();
        // customerProfile is static, so it is cleared to keep an earlier test's profile off the
        // screen.
        HomeVM.customerProfile.setValue(null);
    }

    /** Registers the phone through the app's own sms_request / sms_verify calls, which store it. */
    static GetPref register(String phone) throws Exception {
        GetPref pref = new GetPref(RuntimeEnvironment.getApplication());
        // The request answers asynchronously, so the code is read from Backend only once it has
        // been issued.
        ApiData.getApiC().getOtp(phone, "");
        TestEnv.waitFor(() -> Backend.smsCode(phone) != null);
        // The verify result goes into a fresh MutableLiveData that this helper never reads; it
        // waits on the stored phone instead.
        ApiData.getApiC().sentOtp(phone, Backend.smsCode(phone), "", new MutableLiveData<>());
        TestEnv.waitFor(() -> phone.equals(pref.getPhone()));
        return pref;
    }

    @Test
    public void profileShowsCustomerDataSharesCodeAndLogsOut() throws Exception {
        GetPref pref = register("959595000111");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_profile);
        Intent open = shadowOf(main).getNextStartedActivity();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, open).setup().get();
        TextView code = profile.findViewById(R.id.tv_profile_refer_code);
        TestEnv.waitFor(() -> code.getText().length() > 0);
        // The phone is shown in local form, with the leading 95 replaced by 0, so 959595000111
        // becomes 09595000111.
        assertEquals("09595000111", ((TextView) profile.findViewById(R.id.tv_profile_phone_no)).getText().toString());
        // The refer code is MG followed by five word characters.
        assertTrue(code.getText().toString().matches("MG\\w{5}"));
        assertEquals("0 / 10", ((TextView) profile.findViewById(R.id.tv_profile_refer_count)).getText().toString());

        profile.findViewById(R.id.btn_send_refer_code).performClick();
        // The share goes through a chooser, and the intent being shared sits in its EXTRA_INTENT.
        Intent share = shadowOf(profile).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("My Refer Code: " + code.getText(), share.getStringExtra(Intent.EXTRA_TEXT));

        profile.findViewById(R.id.btn_profile_log_out).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Button no = confirm.findViewById(R.id.btn_no);
        // Yes and No carry different text, so clicking No is a real choice between them.
        assertNotEquals(((Button) confirm.findViewById(R.id.btn_yes)).getText(), no.getText());
        no.performClick();
        // Answering No keeps the stored phone.
        assertEquals("959595000111", pref.getPhone());

        profile.findViewById(R.id.btn_profile_log_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals("", pref.getPhone());
        // Three seconds of looper time let the delayed finish and restart of MainActivity run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(profile.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
