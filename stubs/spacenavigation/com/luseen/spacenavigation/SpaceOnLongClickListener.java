/* Stand-in for SpaceOnLongClickListener (com.luseen.spacenavigation, not served here): long presses on a SpaceNavigationView. */
package com.luseen.spacenavigation;

public interface SpaceOnLongClickListener {

    void onCentreButtonLongClick();

    void onItemLongClick(int itemIndex, String itemName);
}
