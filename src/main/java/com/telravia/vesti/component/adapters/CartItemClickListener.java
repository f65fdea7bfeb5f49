/*
 * Callbacks for a cart row: a tap on the row or on its clear action, each with the item.
 */
package com.telravia.vesti.component.adapters;

import android.view.View;

import com.telravia.vesti.rest.models.api.BrandSalesItem;

public interface CartItemClickListener {

    void onClearItemClick(View view, BrandSalesItem brandSalesItem);

    void onItemClick(View view, BrandSalesItem brandSalesItem);

}
