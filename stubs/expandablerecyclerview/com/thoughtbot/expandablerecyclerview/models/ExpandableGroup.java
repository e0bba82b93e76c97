/* Stand-in for ExpandableGroup (com.thoughtbot.expandablerecyclerview; the served 1.0 needs the old support RecyclerView): a group of child items (subclasses keep the title). */
package com.thoughtbot.expandablerecyclerview.models;

import android.os.Parcelable;

import java.util.List;

public class ExpandableGroup<T extends Parcelable> {

    private List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        // The title is ignored here; the library keeps it for getTitle().
        this.items = items;
    }

    public int getItemCount() {
        return items.size();
    }
}
