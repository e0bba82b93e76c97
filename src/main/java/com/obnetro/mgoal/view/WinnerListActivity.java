/*
 * Shows the race winner list as formatted text under a toolbar with an up button. It asks a HomeVM
 * for the setting keyed race_winner and renders the returned HTML with Html.fromHtml.
 */
package com.obnetro.mgoal.view;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.ui.ShweTextView;
import com.obnetro.mgoal.viewmodel.HomeVM;

public class WinnerListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winner_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        HomeVM vm = new HomeVM.HomeVMFactory(getApplication()).create(HomeVM.class);
        ShweTextView tvWinnerList = findViewById(R.id.tv_winner_list);
        vm.getSettingsData("race_winner").observe(this, htmlData->{
            // getSettingsData first sets the shared holder to null, so this check skips that
            // cleared value and any other empty update.
            if (htmlData!=null) tvWinnerList.setText(Html.fromHtml(htmlData));
        });

    }
}
