/*
 * Callbacks for a home list row, given by position: a tap, a share action or a brand-details
 * action.
 */
package com.telravia.vesti.component.adapters;

import android.view.View;

public interface HomeItemClickListener {

    void onItemClick(View v, int position);
    void shareClick(View v, int position);
    void onBrandDetailsClick(View v, int position);

}
