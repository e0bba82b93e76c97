/*
 * Builds ScratchActivity under Robolectric through create, start and resume, then checks that its
 * scratchTv card is shown, has been laid out with a width above zero, and reads "Thank You!".
 */
package com.obnetro.mgoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cooltechworks.views.ScratchTextView;
import com.obnetro.mgoal.view.ScratchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J15: ScratchActivity opens with its scratch card. */
@RunWith(RobolectricTestRunner.class)
public class ScratchActivityTest {

    @Test
    public void showsItsScratchCard() {
        ScratchActivity screen = Robolectric.buildActivity(ScratchActivity.class).setup().get();
        ScratchTextView card = screen.findViewById(R.id.scratchTv);
        // isShown alone can hold before any layout pass; a width above zero also shows that the
        // card was measured and laid out.
        assertTrue(card.isShown() && card.getWidth() > 0);
        assertEquals("Thank You!", card.getText().toString());
    }
}
