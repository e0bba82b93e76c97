/*
 * Declares an empty fragment with no layout or behaviour of its own.
 */
package com.obnetro.mgoal.view;

import androidx.fragment.app.Fragment;

public class News extends Fragment {
}
