package com.obnetro.mgoal.view;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The favourites chooser screen (started by MainActivity.showFav and ShowTeam's edit button);
 * its content is ChooseFavFragment.
 */
public class ChooseFavActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on first creation. After a recreation the fragment manager
        // restores it, and a second add would stack a duplicate.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChooseFavFragment()).commit();
    }
}
