/*
 * Stand-in for com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx (not served): material's
 * BottomNavigationView with the calls this app makes to mark the current tab by index and to hide
 * the labels or the shifting of the items.
 */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

public class BottomNavigationViewEx extends BottomNavigationView {

    private boolean textVisible = true;
    /** Label mode used while the labels are shown. */
    private int shownLabelMode;

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        shownLabelMode = getLabelVisibilityMode();
    }

    public int getCurrentItem() {
        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == getSelectedItemId()) {
                return i;
            }
        }
        return -1;
    }

    /** Checks the item at that index without calling the selection listener. */
    public void setCurrentItem(int index) {
        getMenu().getItem(index).setChecked(true);
    }

    public void setTextVisibility(boolean visible) {
        textVisible = visible;
        setLabelVisibilityMode(visible ? shownLabelMode : LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED);
    }

    /** Shifting: only the selected item shows its label and takes more room. */
    public void enableShiftingMode(boolean enable) {
        shownLabelMode = enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED : LabelVisibilityMode.LABEL_VISIBILITY_LABELED;
        if (textVisible) {
            setLabelVisibilityMode(shownLabelMode);
        }
    }
}
