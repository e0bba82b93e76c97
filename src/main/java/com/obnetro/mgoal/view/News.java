package com.obnetro.mgoal.view;

import android.support.v4.app.Fragment;

/**
 * Fragment with no layout or behaviour of its own.
 */
public class News extends Fragment {
}
