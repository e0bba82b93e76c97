/*
 * Shows a scratch-to-reveal text view from the activity_scratch layout. Both reveal callbacks, the
 * full reveal and the percent-progress one, have empty bodies, so scratching triggers nothing
 * beyond what the view itself draws.
 */
package com.obnetro.mgoal.view;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.cooltechworks.views.ScratchTextView;
import com.obnetro.mgoal.R;

public class ScratchActivity extends AppCompatActivity {

    private ScratchTextView mScratchTextView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scratch);


        mScratchTextView = findViewById(R.id.scratchTv);


        mScratchTextView.setRevealListener(new ScratchTextView.IRevealListener() {
            @Override
            public void onRevealed(ScratchTextView tv) {
                // on reveal
            }

            @Override
            public void onRevealPercentChangedListener(ScratchTextView stv, float percent) {
                // on progress

            }
        });

    }
}
