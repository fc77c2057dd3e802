/*
 * Declares the view fields and the two bindable variables of the alert content layout, and offers
 * the static ways to create a binding for it. The setters for the builder and the click listener
 * are abstract and are supplied by the layout's binding implementation; the getters only return
 * the stored fields. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * bind with R.layout.view_alert_content. Where no component is given, they use DataBindingUtil's
 * default component.
 */
package com.belmerix.common_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmerix.common_library.R;
import com.belmerix.common_library.alerts.Alert;

public abstract class ViewAlertContentBinding extends ViewDataBinding {
  @NonNull
  public final Button alertButtonLeft;

  @NonNull
  public final Button alertButtonRight;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtTitle;

  /**
   * The Alert.Builder whose title, message and button texts fill the layout's views.
   */
  @Bindable
  protected Alert.Builder mBuilder;

  /**
   * One listener serves both buttons; the View passed to onClick tells it which button was
   * pressed.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * _localFieldCount is the number of observable slots the implementing class will use.
   */
  protected ViewAlertContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button alertButtonLeft, Button alertButtonRight, Guideline guidelineMiddle,
      TextView txtMessage, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertButtonLeft = alertButtonLeft;
    this.alertButtonRight = alertButtonRight;
    this.guidelineMiddle = guidelineMiddle;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Nullable
  public Alert.Builder getBuilder() {
    return mBuilder;
  }

  public abstract void setBuilder(@Nullable Alert.Builder builder);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @NonNull
  public static ViewAlertContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewAlertContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAlertContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the binding registered for that layout id;
    // the type argument fixes the returned type.
    return ViewDataBinding.<ViewAlertContentBinding>inflateInternal(inflater, R.layout.view_alert_content, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewAlertContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewAlertContentBinding>inflateInternal(inflater, R.layout.view_alert_content, null, false, component);
  }

  public static ViewAlertContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAlertContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated view_alert_content layout; bind finds the binding
    // by that layout id, and the result is cast to this type.
    return (ViewAlertContentBinding)bind(component, view, R.layout.view_alert_content);
  }
}
