/*
 * Exposes every view of the fragment_budget_detail layout as a public final field and holds a
 * BudgetModel as its single bindable variable. Instances come from inflate, which inflates that
 * layout, or from bind, which wraps an existing tree made from it. Both pass through
 * ViewDataBinding with the default component unless a component is supplied. A concrete subclass
 * finds the views, passes them to the constructor and implements setBudget, which is where budget
 * data reaches the views. This class only stores the budget and returns it, and getBudget stays
 * null until setBudget runs.
 */
package com.telravia.vesti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.telravia.vesti.R;
import com.telravia.vesti.budget.BudgetModel;

/**
 * Abstract so the layout-specific binding code lives in a subclass; the view fields are final and
 * set only by the constructor.
 */
public abstract class FragmentBudgetDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionbarTitle;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView attendedTextView;

  @NonNull
  public final TextView attendendValueTextView;

  @NonNull
  public final ImageView backHome;

  @NonNull
  public final Toolbar baseToolbar;

  @NonNull
  public final TextView budgetBrandNameTextView;

  @NonNull
  public final ImageView budgetBrandPhotoImageView;

  @NonNull
  public final TextView budgetDateTextView;

  @NonNull
  public final NestedScrollView budgetDetailNestedScrollView;

  /**
   * budgetDetailProgressBar and budgetDetailShimmer are typed as plain View. Without a cast,
   * callers can only use View methods on them, such as setVisibility.
   */
  @NonNull
  public final View budgetDetailProgressBar;

  @NonNull
  public final View budgetDetailShimmer;

  @NonNull
  public final TextView budgetStatusTextView;

  @NonNull
  public final TextView budgetValueTextView;

  @NonNull
  public final TextView cellphoneTextView;

  @NonNull
  public final ImageView circleImageView;

  /**
   * contentBudgetDetailLayout and budgetDetailNestedScrollView are separate fields, so the content
   * container and the scrolling view can be handled independently.
   */
  @NonNull
  public final ConstraintLayout contentBudgetDetailLayout;

  @NonNull
  public final View detailsDivider;

  @NonNull
  public final TextView discountPercentageTextView;

  @NonNull
  public final TextView discountTextView;

  @NonNull
  public final TextView discountValueTextView;

  @NonNull
  public final View dividerDateValue;

  @NonNull
  public final View dividerPosObservation;

  @NonNull
  public final View dividerPreObservation;

  @NonNull
  public final View dividerView;

  /**
   * This class sets no adapter or layout manager on itemBudgetDetailRecyclerView; the owner must
   * attach both before any items are shown.
   */
  @NonNull
  public final RecyclerView itemBudgetDetailRecyclerView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView observationsTextView;

  @NonNull
  public final TextView paymentTextView;

  @NonNull
  public final TextView paymentValueTextView;

  @NonNull
  public final TextView requestedPiecesTextView;

  @NonNull
  public final TextView requestedTextView;

  @NonNull
  public final TextView requestedValueTextView;

  @NonNull
  public final TextView separetedPiecesTextView;

  @NonNull
  public final TextView separetedTextView;

  @NonNull
  public final TextView separetedValueTextView;

  @NonNull
  public final TextView shippingTextView;

  @NonNull
  public final TextView shippingValueTextView;

  @NonNull
  public final TextView summaryTextView;

  @NonNull
  public final TextView totalTextView;

  @NonNull
  public final TextView totalValueTextView;

  @Bindable
  protected BudgetModel mBudget;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass may watch. Each
   * view argument is stored in the field at the same position, so the subclass must pass them in
   * exactly this order.
   */
  protected FragmentBudgetDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionbarTitle, AppBarLayout appBar, TextView attendedTextView,
      TextView attendendValueTextView, ImageView backHome, Toolbar baseToolbar,
      TextView budgetBrandNameTextView, ImageView budgetBrandPhotoImageView,
      TextView budgetDateTextView, NestedScrollView budgetDetailNestedScrollView,
      View budgetDetailProgressBar, View budgetDetailShimmer, TextView budgetStatusTextView,
      TextView budgetValueTextView, TextView cellphoneTextView, ImageView circleImageView,
      ConstraintLayout contentBudgetDetailLayout, View detailsDivider,
      TextView discountPercentageTextView, TextView discountTextView, TextView discountValueTextView,
      View dividerDateValue, View dividerPosObservation, View dividerPreObservation,
      View dividerView, RecyclerView itemBudgetDetailRecyclerView, TextView nameTextView,
      TextView observationsTextView, TextView paymentTextView, TextView paymentValueTextView,
      TextView requestedPiecesTextView, TextView requestedTextView,
      TextView requestedValueTextView, TextView separetedPiecesTextView,
      TextView separetedTextView, TextView separetedValueTextView, TextView shippingTextView,
      TextView shippingValueTextView, TextView summaryTextView, TextView totalTextView,
      TextView totalValueTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbarTitle = actionbarTitle;
    this.appBar = appBar;
    this.attendedTextView = attendedTextView;
    this.attendendValueTextView = attendendValueTextView;
    this.backHome = backHome;
    this.baseToolbar = baseToolbar;
    this.budgetBrandNameTextView = budgetBrandNameTextView;
    this.budgetBrandPhotoImageView = budgetBrandPhotoImageView;
    this.budgetDateTextView = budgetDateTextView;
    this.budgetDetailNestedScrollView = budgetDetailNestedScrollView;
    this.budgetDetailProgressBar = budgetDetailProgressBar;
    this.budgetDetailShimmer = budgetDetailShimmer;
    this.budgetStatusTextView = budgetStatusTextView;
    this.budgetValueTextView = budgetValueTextView;
    this.cellphoneTextView = cellphoneTextView;
    this.circleImageView = circleImageView;
    this.contentBudgetDetailLayout = contentBudgetDetailLayout;
    this.detailsDivider = detailsDivider;
    this.discountPercentageTextView = discountPercentageTextView;
    this.discountTextView = discountTextView;
    this.discountValueTextView = discountValueTextView;
    this.dividerDateValue = dividerDateValue;
    this.dividerPosObservation = dividerPosObservation;
    this.dividerPreObservation = dividerPreObservation;
    this.dividerView = dividerView;
    this.itemBudgetDetailRecyclerView = itemBudgetDetailRecyclerView;
    this.nameTextView = nameTextView;
    this.observationsTextView = observationsTextView;
    this.paymentTextView = paymentTextView;
    this.paymentValueTextView = paymentValueTextView;
    this.requestedPiecesTextView = requestedPiecesTextView;
    this.requestedTextView = requestedTextView;
    this.requestedValueTextView = requestedValueTextView;
    this.separetedPiecesTextView = separetedPiecesTextView;
    this.separetedTextView = separetedTextView;
    this.separetedValueTextView = separetedValueTextView;
    this.shippingTextView = shippingTextView;
    this.shippingValueTextView = shippingValueTextView;
    this.summaryTextView = summaryTextView;
    this.totalTextView = totalTextView;
    this.totalValueTextView = totalValueTextView;
  }

  /**
   * Implemented by the concrete binding class; this class defines only the signature, so how and
   * when the views change is decided there.
   */
  public abstract void setBudget(@Nullable BudgetModel budget);

  @Nullable
  public BudgetModel getBudget() {
    return mBudget;
  }

  /**
   * root provides layout params for the inflated tree and receives it only when attachToRoot is
   * true; this form delegates with the default component.
   */
  @NonNull
  public static FragmentBudgetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards component unchanged to inflateInternal, together with the fragment_budget_detail
   * layout id.
   */
  @Deprecated
  @NonNull
  public static FragmentBudgetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBudgetDetailBinding>inflateInternal(inflater, R.layout.fragment_budget_detail, root, attachToRoot, component);
  }

  /**
   * Produces a detached tree with no parent layout params, for callers that add the root view
   * themselves.
   */
  @NonNull
  public static FragmentBudgetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the two-argument inflate but with an explicit component; it always passes a null
   * parent and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static FragmentBudgetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBudgetDetailBinding>inflateInternal(inflater, R.layout.fragment_budget_detail, null, false, component);
  }

  /**
   * For a view tree already inflated from fragment_budget_detail; it uses the default component.
   */
  @NonNull
  public static FragmentBudgetDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBudgetDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind result is cast to this type, using the fragment_budget_detail layout id to
    // pick the binding.
    return (FragmentBudgetDetailBinding)bind(component, view, R.layout.fragment_budget_detail);
  }
}
