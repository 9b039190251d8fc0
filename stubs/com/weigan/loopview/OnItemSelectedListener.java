// Stand-in for the weigan loop (wheel) picker: the selected index after a scroll.
package com.weigan.loopview;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
