/*
 * Maps data binding layout resources to their binding classes. getLayoutId turns a root view tag
 * string into a layout resource id. getDataBinder converts that resource id to a local constant
 * through INTERNAL_LAYOUT_ID_LOOKUP, checks the view's tag and builds the binding.
 * convertBrIdToString turns binding variable ids into names, and collectDependencies adds the
 * mappers of two other modules. fragment_emoji_list is the only layout registered in either
 * lookup.
 */
package com.android.launcher3;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.launcher3.databinding.FragmentEmojiListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants start at 1, so 0 can mean "not found". Only LAYOUT_FRAGMENTEMOJILIST is
   * put into INTERNAL_LAYOUT_ID_LOOKUP, so it is the only one getDataBinder can reach.
   */
  private static final int LAYOUT_ACTIVITYMOREAPPS = 1;

  private static final int LAYOUT_ACTIVITYMOREAPPSDIVIDER = 2;

  private static final int LAYOUT_ACTIVITYMOREAPPSITEM = 3;

  private static final int LAYOUT_ACTIVITYWELCOMEEXTENDED = 4;

  private static final int LAYOUT_FRAGMENTEMOJILIST = 5;

  private static final int LAYOUT_FRAGMENTSEARCHFEEDITEMMESSAGE = 6;

  private static final int LAYOUT_FRAGMENTSIMPLEWELCOMEPAGE = 7;

  private static final int LAYOUT_LAYOUTALERTOPTIONLISTITEM = 8;

  /**
   * SparseIntArray.get returns 0 for a missing key, which is why both getDataBinder overloads test
   * the result with > 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_emoji_list, LAYOUT_FRAGMENTEMOJILIST);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belmerix.common_library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layout id gives 0 here, skips the tag check and ends in return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTEMOJILIST: {
          // The tag must equal this exact string. A registered layout whose view has any other
          // non-null tag throws instead of returning null.
          if("layout/fragment_emoji_list_0".equals(tag)) {
            return new FragmentEmojiListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_emoji_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0. The tag "layout/fragment_emoji_list_0" gives
    // R.layout.fragment_emoji_list.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0..16, so unknown ids give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check runs before views[0] is read, so a null or empty array gives null rather than an
    // exception.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  private abstract static class InnerBrLookup {
    /**
     * Ids 0 through 16 map to variable names, and id 0 is "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "controlsAdapter");
      sKeys.put(3, "controlsLayoutManager");
      sKeys.put(4, "image");
      sKeys.put(5, "listItemCallbacks");
      sKeys.put(6, "listItemClickCallback");
      sKeys.put(7, "listItemData");
      sKeys.put(8, "listItemPosition");
      sKeys.put(9, "optionsAdapter");
      sKeys.put(10, "photosAdapter");
      sKeys.put(11, "previewUri");
      sKeys.put(12, "subtitleText");
      sKeys.put(13, "textSettingsAdapter");
      sKeys.put(14, "textSettingsLayoutManager");
      sKeys.put(15, "titleText");
      sKeys.put(16, "viewModel");
    }
  }

  private abstract static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/fragment_emoji_list_0", com.android.launcher3.R.layout.fragment_emoji_list);
    }
  }
}
