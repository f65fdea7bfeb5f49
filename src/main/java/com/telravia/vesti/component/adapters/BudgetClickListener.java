/*
 * Callback raised when a budget entry is tapped, with the tapped view.
 */
package com.telravia.vesti.component.adapters;

import android.view.View;

import com.telravia.vesti.budget.BudgetModel;

public interface BudgetClickListener {

    void onItemClick(View view, BudgetModel budget);

}
