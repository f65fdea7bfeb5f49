/*
 * Binding for a brand-detail tag list item: a check image and a filter text view inside a
 * container, with a bindable tag string meant for the text. The static inflate and bind overloads
 * target item_list_brand_detail_tag and pass the default component when none is given. The
 * implementation ViewDataBinding returns fills the three view fields, and callers supply the text
 * through setTag.
 */
package com.telravia.vesti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravia.vesti.R;

public abstract class ItemListBrandDetailTagBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkImageView;

  @NonNull
  public final ConstraintLayout containerListFilter;

  @NonNull
  public final TextView filterTextView;

  /**
   * Holds the displayed text. It is separate from any View tag object, and it stays null until
   * setTag(String) is called.
   */
  @Bindable
  protected String mTag;

  /**
   * containerListFilter is the item's root layout; the implementation passes slot 0 for it.
   */
  protected ItemListBrandDetailTagBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView checkImageView, ConstraintLayout containerListFilter,
      TextView filterTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkImageView = checkImageView;
    this.containerListFilter = containerListFilter;
    this.filterTextView = filterTextView;
  }

  /**
   * Takes the text to display. It is not View.setTag, so a call on a view field such as
   * containerListFilter.setTag does something else.
   */
  public abstract void setTag(@Nullable String tag);

  @Nullable
  public String getTag() {
    return mTag;
  }

  /**
   * For list items, pass the parent with attachToRoot false, so the container attaches the view
   * itself.
   */
  @NonNull
  public static ItemListBrandDetailTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListBrandDetailTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListBrandDetailTagBinding>inflateInternal(inflater, R.layout.item_list_brand_detail_tag, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListBrandDetailTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListBrandDetailTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the tree detached and without container layout
    // parameters.
    return ViewDataBinding.<ItemListBrandDetailTagBinding>inflateInternal(inflater, R.layout.item_list_brand_detail_tag, null, false, component);
  }

  public static ItemListBrandDetailTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id selects the binding class for this item layout. A view from another layout would
   * not yield this type.
   */
  @Deprecated
  public static ItemListBrandDetailTagBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemListBrandDetailTagBinding)bind(component, view, R.layout.item_list_brand_detail_tag);
  }
}
