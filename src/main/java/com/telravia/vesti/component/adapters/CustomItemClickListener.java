/*
 * Generic click callbacks for list rows by position; CatalogGridAdapter calls only rowItemClick,
 * and onFilterItemClick also passes a FilterAdapter.
 */
package com.telravia.vesti.component.adapters;

import android.view.View;

public interface CustomItemClickListener {

    void onItemClick(View v, int position);
    void onFilterItemClick(View v, int position, FilterAdapter mFilterAdapter);
    void onCartItemClick(View v, int position);
    void rowItemClick(View view, int position);

}
