/*
 * Callbacks for an address list row, reporting the view, position and address for a tap, an edit
 * or a delete.
 */
package com.telravia.vesti.component.adapters;

import android.view.View;

import com.telravia.vesti.rest.models.api.Address;

public interface AddressesClickListener {
    void onItemClick(View view, int position, Address address);

    void onEditItemClick(View view, int position, Address address);

    void onDeleteItemClick(View view, int position, Address address);
}
