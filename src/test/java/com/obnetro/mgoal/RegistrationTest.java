/*
 * Walks the registration path from the prediction tab. The first test checks that the tab's prompt
 * starts Registration with result "predict". It types a phone and waits for Backend to issue a
 * code. A code with a digit appended must fail with a toast and store nothing, and the issued code
 * must store the phone and user and return to MainActivity on the prediction tab. The second test
 * presses request with no phone and reads the refusal toast.
 */
package com.obnetro.mgoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.netcall.ApiCall;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.tool.Sco;
import com.obnetro.mgoal.view.MainActivity;
import com.obnetro.mgoal.view.PredictionActivity;
import com.obnetro.mgoal.view.Registration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

/** J7: the prediction tab's prompt opens Registration; the stand-in's SMS code registers the phone, a wrong one does not. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private static final String PHONE = "959400000071";
    /**
     * Built fresh in each setUp, after the backend has been prepared.
     */
    private GetPref pref;

    @Before
    public void setUp() {
        TestEnv.backend();
        pref = new GetPref(RuntimeEnvironment.getApplication());
    }

    @Test
    public void promptOpensRegistrationAndOnlyTheIssuedCodeStoresThePhone() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = null;
        // The view of the last PredictionActivity fragment is taken; if there is none, tab stays
        // null and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof PredictionActivity) tab = f.getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.reg_into_rel).getVisibility());
        tab.findViewById(R.id.btn_yes).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Registration.class.getName(), next.getComponent().getClassName());
        // Registration is started with result "predict"; after success the stored home position is
        // expected to be AppCons.predictionPos.
        assertEquals("predict", next.getStringExtra("result"));

        Registration reg = Robolectric.buildActivity(Registration.class, next).setup().get();
        type(reg, R.id.et_phone, PHONE);
        reg.findViewById(R.id.btn_request_code).performClick();
        TestEnv.waitFor(() -> Backend.smsCode(PHONE) != null);

        // Appending a digit makes a wrong code that still begins with the issued one.
        type(reg, R.id.et_otp, Backend.smsCode(PHONE) + "1");
        reg.findViewById(R.id.btn_verify).performClick();
        TestEnv.waitFor(() -> "The code is not right".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the phone unset.
        assertEquals("", pref.getPhone());

        type(reg, R.id.et_otp, Backend.smsCode(PHONE));
        reg.findViewById(R.id.btn_verify).performClick();
        // Both the phone and the user value from ApiCall must be stored before the test goes on.
        TestEnv.waitFor(() -> PHONE.equals(pref.getPhone()) && ApiCall.isUser().equals(pref.getUser()));
        assertEquals(MainActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        assertEquals(AppCons.predictionPos, pref.getHomePos());
        assertTrue(reg.isFinishing());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() throws Exception {
        Registration reg = Robolectric.buildActivity(Registration.class, new Intent().putExtra("result", "comp")).setup().get();
        reg.findViewById(R.id.btn_request_code).performClick();
        // There is no event to wait for, so a fixed 1.5 seconds pass before the toast is read.
        long end = System.currentTimeMillis() + 1500;
        TestEnv.waitFor(() -> System.currentTimeMillis() > end);
        // The expected refusal text is the onlyPhoe field of a new Sco.
        assertEquals(new Sco().onlyPhoe, ShadowToast.getTextOfLatestToast());
    }

    private static void type(Registration reg, int id, String text) {
        ((TextView) reg.findViewById(id)).setText(text);
    }
}
