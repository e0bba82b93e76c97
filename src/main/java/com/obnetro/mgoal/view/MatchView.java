/*
 * Prepares a match list screen. onCreateView inflates the match_view layout. Once the view exists,
 * onViewCreated builds an ApiInterface from the client returned by HeCall and looks up the match
 * recycler together with a LinearLayoutManager.
 */
package com.obnetro.mgoal.view;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.adapter.MatchAdapter;
import com.obnetro.mgoal.datasync.ApiInterface;
import com.obnetro.mgoal.model.LiveScore;
import com.obnetro.mgoal.netcall.HeCall;

public class MatchView extends Fragment {
    Context context;
    RecyclerView matchRecycler;
    RecyclerView.LayoutManager layoutManager;
    View view;
    /**
     * Static, so every instance of this fragment shares one interface, and each onViewCreated
     * replaces it with a newly created one.
     */
    static private ApiInterface mainInterface;
    static private ApiInterface vInterface;
    String pass, user;
    LiveScore matchList;
    MatchAdapter matchAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.match_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view=view;
        context=view.getContext();
        // A new interface object is created from HeCall's client on every view creation, not once
        // per process.
        mainInterface=HeCall.getClient().create(ApiInterface.class);
        matchRecycler=view.findViewById(R.id.match_reycler);
        // Uses the view's context; with no orientation given, LinearLayoutManager lays rows out
        // vertically.
        layoutManager=new LinearLayoutManager(view.getContext());

    }
}
