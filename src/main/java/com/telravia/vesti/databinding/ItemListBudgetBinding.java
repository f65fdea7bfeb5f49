/*
 * Data-binding class for the item_list_budget layout. It holds final references to the layout's
 * brand name, photo, date, status and value views and a divider, plus a bindable budget model. Its
 * static factories either inflate the layout or bind an already inflated view. Each overload
 * without a component passes DataBindingUtil's default component to the deprecated overload, which
 * calls inflateInternal or bind with R.layout.item_list_budget. Concrete subclasses supply
 * setBudget, which must store the model in mBudget and schedule a rebind.
 */
package com.telravia.vesti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravia.vesti.R;
import com.telravia.vesti.budget.BudgetModel;

public abstract class ItemListBudgetBinding extends ViewDataBinding {
  @NonNull
  public final TextView budgetBrandNameTextView;

  @NonNull
  public final ImageView budgetBrandPhotoImageView;

  @NonNull
  public final TextView budgetDateTextView;

  @NonNull
  public final TextView budgetStatusTextView;

  @NonNull
  public final TextView budgetValueTextView;

  @NonNull
  public final View dividerDateValue;

  /**
   * Written by the subclass's setBudget and returned by getBudget; it is null until a model is
   * set.
   */
  @Bindable
  protected BudgetModel mBudget;

  /**
   * The concrete binding maps the layout's views first and passes them in here, so every view
   * field is set once and never reassigned.
   */
  protected ItemListBudgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView budgetBrandNameTextView, ImageView budgetBrandPhotoImageView,
      TextView budgetDateTextView, TextView budgetStatusTextView, TextView budgetValueTextView,
      View dividerDateValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.budgetBrandNameTextView = budgetBrandNameTextView;
    this.budgetBrandPhotoImageView = budgetBrandPhotoImageView;
    this.budgetDateTextView = budgetDateTextView;
    this.budgetStatusTextView = budgetStatusTextView;
    this.budgetValueTextView = budgetValueTextView;
    this.dividerDateValue = dividerDateValue;
  }

  public abstract void setBudget(@Nullable BudgetModel budget);

  @Nullable
  public BudgetModel getBudget() {
    return mBudget;
  }

  @NonNull
  public static ItemListBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is
    // returned unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemListBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListBudgetBinding>inflateInternal(inflater, R.layout.item_list_budget, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemListBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated view gets no parent layout parameters and is
    // not attached anywhere.
    return ViewDataBinding.<ItemListBudgetBinding>inflateInternal(inflater, R.layout.item_list_budget, null, false, component);
  }

  @NonNull
  public static ItemListBudgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemListBudgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id and returns it as a ViewDataBinding,
    // so the cast relies on the view having been inflated from item_list_budget.
    return (ItemListBudgetBinding)bind(component, view, R.layout.item_list_budget);
  }
}
