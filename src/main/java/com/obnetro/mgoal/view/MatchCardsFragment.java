/*
 * Shows the booking cards of one match as a list, with the two team names as headers above it. The
 * names come from fragment arguments and the rows come from a shared live list in DataLive.
 * onCreateView only inflates the layout, and onViewCreated then wires the headers, adapter and
 * observer. So the list stays empty until both have run and a non-empty list has been posted.
 */
package com.obnetro.mgoal.view;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnetro.mgoal.LiveScoreDetail;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.adapter.MatchCardAdapter;
import com.obnetro.mgoal.dataRepo.DataLive;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.ui.ShweTextView;

public class MatchCardsFragment extends Fragment {
    private View view;
    private Context context;
    private RecyclerView rvCards;
    private MatchCardAdapter mAdapter;
    private LiveScoreDetail activity;
    ShweTextView homeTv, awayTv;
    /**
     * Filled from the "hn" and "an" arguments; both stay null when the fragment was created
     * without arguments or with an empty bundle.
     */
    String homeName, awayName;
    String homeImage, awayImage;
    GetPref pref;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* Get the layout for this fragment */
        return inflater.inflate(R.layout.fragment_match_cards, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        /* Initialize the view */
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        this.context = view.getContext();
        // The cast throws ClassCastException under any host activity other than LiveScoreDetail; a
        // detached fragment gets null here instead.
        activity = (LiveScoreDetail) getActivity();
        Bundle arg = getArguments();
        if (arg != null) {
            // An empty bundle is skipped, so all four name and image fields stay null.
            if (arg.size() > 0) {
                homeName = arg.getString("hn");
                awayName = arg.getString("an");
                homeImage = arg.getString("himg");
                awayImage = arg.getString("aimg");
            }
        }
        // pref is created only when the host activity is present and stays null otherwise.
        if (activity != null)
            pref = new GetPref(activity);

        //  init recycler view
        rvCards = view.findViewById(R.id.rv_match_cards);
        // The adapter starts with no rows; the observer below is the only path that feeds it.
        mAdapter = new MatchCardAdapter(getContext());
        homeTv = view.findViewById(R.id.tv_card_home);
        awayTv = view.findViewById(R.id.tv_card_away);
        homeTv.setText(homeName);
        awayTv.setText(awayName);
        rvCards.setAdapter(mAdapter);
        rvCards.setLayoutManager(new LinearLayoutManager(getContext()));

        // Observing with the view as owner ties the subscription to the view's lifecycle rather
        // than to the fragment's. An empty or null list is ignored, so the previous rows stay on
        // screen.
        DataLive.getDataLive().carcList.observe(getViewLifecycleOwner(), cardList -> {
            /* Set the data to the adapter */
            if (cardList != null && cardList.size() > 0) {
                mAdapter.setList(cardList);
            }
        });


    }

    /**
     * Adds a vertical divider drawn from recycler_divider between rows of the given list. Each
     * call adds another decoration, so two calls on one list draw the divider twice.
     * getResources() needs the fragment to be attached and throws IllegalStateException if it is
     * not.
     */
    public void setDivider(RecyclerView rv) {
        /* Add a vertical divider between the rows */
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rv.getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.recycler_divider));
        rv.addItemDecoration(dividerItemDecoration);

    }
}
