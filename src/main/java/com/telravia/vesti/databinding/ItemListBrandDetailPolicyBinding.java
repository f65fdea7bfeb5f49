/*
 * Binding for a brand-detail policy list item: an icon image and a text view, with a bindable
 * policy string meant for the text. The static inflate and bind overloads target
 * item_list_brand_detail_policy and pass the default component when none is given. ViewDataBinding
 * then returns the implementation that fills the two view fields, and callers supply the text
 * through setPolicy.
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

public abstract class ItemListBrandDetailPolicyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView instagramIconImageView;

  @NonNull
  public final TextView tvPolicyName;

  /**
   * Null until setPolicy is called, and getPolicy returns it exactly as stored.
   */
  @Bindable
  protected String mPolicy;

  /**
   * Only the two views the rest of the code needs are passed in. The item's root layout has no
   * field in this class.
   */
  protected ItemListBrandDetailPolicyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView instagramIconImageView, TextView tvPolicyName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.instagramIconImageView = instagramIconImageView;
    this.tvPolicyName = tvPolicyName;
  }

  public abstract void setPolicy(@Nullable String policy);

  @Nullable
  public String getPolicy() {
    return mPolicy;
  }

  /**
   * For list items, pass the parent container with attachToRoot false, so the container can attach
   * the view itself while it still gets correct layout parameters.
   */
  @NonNull
  public static ItemListBrandDetailPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListBrandDetailPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListBrandDetailPolicyBinding>inflateInternal(inflater, R.layout.item_list_brand_detail_policy, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the item root receives no layout parameters from a container.
   */
  @NonNull
  public static ItemListBrandDetailPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListBrandDetailPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemListBrandDetailPolicyBinding>inflateInternal(inflater, R.layout.item_list_brand_detail_policy, null, false, component);
  }

  public static ItemListBrandDetailPolicyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id lets ViewDataBinding find the binding class for this item layout. A view from
   * another layout would not yield this type.
   */
  @Deprecated
  public static ItemListBrandDetailPolicyBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemListBrandDetailPolicyBinding)bind(component, view, R.layout.item_list_brand_detail_policy);
  }
}
