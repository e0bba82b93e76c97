/* Stand-in for ChildViewHolder (com.thoughtbot.expandablerecyclerview; the served 1.0 needs the old support RecyclerView): the row of one child item. */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
