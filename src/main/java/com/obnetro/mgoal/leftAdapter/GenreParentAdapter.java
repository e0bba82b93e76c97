/*
 * Drives an expandable side list of ParentGroup headers holding NavChild rows. Header rows show
 * their title and hand their arrow to DataLive. Child rows show a name and an image and report
 * taps to the ParentSelect callback passed to the constructor. The callback receives the group's
 * full child list and the tapped child's index in it, so the receiver can find the row again.
 */
package com.obnetro.mgoal.leftAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.model.TeamFav;
import com.obnetro.mgoal.tool.Tl;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

public class GenreParentAdapter extends ExpandableRecyclerViewAdapter<ParentViewHolder, NavChildViewHolder> {
    List<? extends ExpandableGroup> groups;
    ParentSelect parentSelect;
    View childView;
    Context context;
    GetPref pref;
    List<List<TeamFav>> teamFavList = new ArrayList<>();

    public interface ParentSelect {
        /**
         * For a normal child the arguments are cid, then type. For an "ADD+" child they are "add",
         * then cid.
         */
        public void onParentSelect(List<NavChild> item, String pos, String pos2, int position);
    }

    public GenreParentAdapter(List<? extends ExpandableGroup> groups, ParentSelect parentSelect) {
        super(groups);
        this.parentSelect = parentSelect;
        this.groups = groups;
        // Logs groups.size(), so a null group list fails right here.
        Tl.el("Group!!!!", "GroupSize is " +String.valueOf( groups.size()));

     }

    @Override
    public ParentViewHolder onCreateGroupViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_genre, parent, false);
        context = parent.getContext();
        return new ParentViewHolder(view);
    }


    @Override
    public NavChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_artist, parent, false);
    return new NavChildViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(final NavChildViewHolder holder, final int flatPosition, ExpandableGroup group, final int childIndex) {
        // Assumes every group is a ParentGroup; any other ExpandableGroup subtype throws
        // ClassCastException.
        ParentGroup parentGroup = (ParentGroup) group;

        final NavChild child = parentGroup.getNavChildList().get(childIndex);
        final List childList = parentGroup.getNavChildList();
        // A null child leaves the recycled holder showing whatever name and image it was last
        // bound with.
        if (child != null) {
            holder.setTeamName(child.getName());
            holder.setImage(child.getImage());
            }


        Tl.el("ChildClick", "FlatPosition is "+String.valueOf(flatPosition) +"  Child Position is  " +String.valueOf(childIndex) );
        // A new listener replaces the old one on every bind, so a recycled holder reports the
        // child it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matching ignores case: a child titled "Add+" gives onParentSelect(list, "add",
                // cid, index), while any other title gives onParentSelect(list, cid, type, index).
                if (child.getTittle().equalsIgnoreCase("ADD+")) {
                    parentSelect.onParentSelect(childList, "add", child.getCid(), childIndex);
                } else{
                    parentSelect.onParentSelect(childList, child.getCid(), child.getType(), childIndex);
                }
            }
        });

    }

    @Override
    public void onBindGroupViewHolder(ParentViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.setGenreTitle(group);
        // Runs on every header bind, so the header bound most recently is the last one passed to
        // DataLive.
        holder.giveArrorRef();
    }

}
