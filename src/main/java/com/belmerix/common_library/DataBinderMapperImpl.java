/*
 * Turns a layout id and its inflated root view into this module's generated binding for that
 * layout. getDataBinder checks both the id and the root's tag, so a root whose tag does not match
 * its id is not bound. The multi-root lookup, the tag lookup and the BR-name lookup are stubs that
 * return null or 0.
 */
package com.belmerix.common_library;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.common_library.databinding.CropFragmentBindingImpl;
import com.belmerix.common_library.databinding.LayoutControlListItemBindingImpl;
import com.belmerix.common_library.databinding.LayoutTextSettingsListItemBindingImpl;
import com.belmerix.common_library.databinding.ViewAlertContentBindingImpl;

/**
 * Maps this module's data-binding layouts to their binding classes. Each layout's root carries
 * the tag layout/NAME_0; a layout of another module gives null, so the next mapper can claim it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Each check calls equals on the string literal, so a root with no tag (null) matches none of
    // the layouts and falls through to null.
    final Object tag = view.getTag();
    if (layoutId == R.layout.view_alert_content && "layout/view_alert_content_0".equals(tag)) {
      return new ViewAlertContentBindingImpl(component, view);
    }
    if (layoutId == R.layout.layout_control_list_item && "layout/layout_control_list_item_0".equals(tag)) {
      return new LayoutControlListItemBindingImpl(component, view);
    }
    if (layoutId == R.layout.layout_text_settings_list_item && "layout/layout_text_settings_list_item_0".equals(tag)) {
      return new LayoutTextSettingsListItemBindingImpl(component, view);
    }
    if (layoutId == R.layout.crop_fragment && "layout/crop_fragment_0".equals(tag)) {
      return new CropFragmentBindingImpl(component, view);
    }
    return null;
  }

  /**
   * Layouts inflated as several root views are not mapped here, so this always gives null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * Gives 0 for every tag, so no layout can be found from its tag string.
   */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  /**
   * Gives null for every id, so no BR id is turned back into its name.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
