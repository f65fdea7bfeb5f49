/*
 * Callback raised when a freight option row is tapped, with its position and Freight.
 */
package com.telravia.vesti.component.adapters;

import android.view.View;

import com.telravia.vesti.rest.models.api.Freight;

public interface FreightClickListener {

    void onItemClick(View view, int position, Freight freight);

}
