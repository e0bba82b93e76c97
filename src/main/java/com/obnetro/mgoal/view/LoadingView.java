/*
 * Fragment that only inflates the loading_view layout and, once its view exists, keeps that view,
 * its context and the host activity in fields.
 */
package com.obnetro.mgoal.view;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnetro.mgoal.R;

public class LoadingView extends Fragment {
    View view;
    Context context;
    MainActivity activity;
    public LoadingView() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loading_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        this.context = view.getContext();
        // Assumes the host activity is MainActivity; any other host fails this cast when the view
        // is created.
        activity = (MainActivity) getActivity();

    }
}
