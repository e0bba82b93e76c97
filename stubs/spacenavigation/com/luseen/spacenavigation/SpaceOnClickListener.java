/* Stand-in for SpaceOnClickListener (com.luseen.spacenavigation, not served here): taps on a SpaceNavigationView. */
package com.luseen.spacenavigation;

public interface SpaceOnClickListener {

    void onCentreButtonClick();

    void onItemClick(int itemIndex, String itemName);

    void onItemReselected(int itemIndex, String itemName);
}
