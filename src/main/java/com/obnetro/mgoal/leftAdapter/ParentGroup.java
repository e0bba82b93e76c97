/*
 * An expandable header group carrying a title, its child rows and an icon string beside the
 * library's own group data.
 */
package com.obnetro.mgoal.leftAdapter;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class ParentGroup extends ExpandableGroup<NavChild> {

    private String tittle;
    private List<NavChild> navChildList;
    private String iconResId;

    public ParentGroup(String title, List<NavChild> items, String iconResId) {
        super(title, items);
        this.tittle = title;
        this.iconResId = iconResId;
        // The same list reference goes to the superclass and to navChildList, so both describe the
        // same children.
        this.navChildList = items;
    }

    public String getResId() {
        return iconResId;
    }

    public List<NavChild> getNavChildList() {
        return navChildList;
    }

    public String getTittle(){
        return tittle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ParentGroup)) return false;

        ParentGroup other = (ParentGroup) o;

        // Only the icon string is compared, ignoring case; titles and children play no part. A
        // null resId on this object throws NullPointerException.
        if (this.getResId().equalsIgnoreCase(other.getResId()) ) {
            return true;
        }

        return false;
    }

}
