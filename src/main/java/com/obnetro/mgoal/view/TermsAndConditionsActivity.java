/*
 * Asks HomeVM for the setting whose key arrives in the "show" extra and renders the answer as
 * HTML; until an answer comes the text view stays unchanged.
 */
package com.obnetro.mgoal.view;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Html;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.ui.ShweTextView;
import com.obnetro.mgoal.viewmodel.HomeVM;

/**
 * Shows, as HTML, the setting named by the "show" extra (comp_faq or comp_tos).
 */
public class TermsAndConditionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        ShweTextView tvTerms = findViewById(R.id.tv_terms);
        new HomeVM.HomeVMFactory(getApplication()).create(HomeVM.class)
                .getSettingsData(getIntent().getStringExtra("show")).observe(this, html -> {
                    // A null answer, such as no setting for this key, leaves the view as it is.
                    if (html != null) tvTerms.setText(Html.fromHtml(html));
                });
    }
}
