/*
 * Maps layout resource ids and view tags to binding classes for three layouts, and maps binding
 * ids back to their names. getDataBinder first turns a resource id into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks that the root view's tag is the expected
 * "layout/<name>_0" string before it builds the binding. getLayoutId goes the other way, from a
 * tag string to a resource id. Unknown ids give null or 0 rather than an exception, and
 * collectDependencies returns a list that holds the base adapters mapper.
 */
package com.torrato.quDancing;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.torrato.quDancing.databinding.DialogBaseBindingImpl;
import com.torrato.quDancing.databinding.ItemCircleaddBindingImpl;
import com.torrato.quDancing.databinding.ItemDialogBaseBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout this mapper does not handle.
   */
  private static final int LAYOUT_DIALOGBASE = 1;

  private static final int LAYOUT_ITEMCIRCLEADD = 2;

  private static final int LAYOUT_ITEMDIALOGBASE = 3;

  /**
   * Keys are R.layout ids and values are the local codes above; the initial capacity of 3 matches
   * the three entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torrato.quDancing.R.layout.dialog_base, LAYOUT_DIALOGBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torrato.quDancing.R.layout.item_circleadd, LAYOUT_ITEMCIRCLEADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torrato.quDancing.R.layout.item_dialog_base, LAYOUT_ITEMDIALOGBASE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example R.layout.item_circleadd gives 2 and selects the second case, while any other
    // layout id gives 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag throws RuntimeException; a tag that does not match the layout's expected string
      // throws IllegalArgumentException naming the received tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGBASE: {
          if ("layout/dialog_base_0".equals(tag)) {
            return new DialogBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_base is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCIRCLEADD: {
          if ("layout/item_circleadd_0".equals(tag)) {
            return new ItemCircleaddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_circleadd is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGBASE: {
          if ("layout/item_dialog_base_0".equals(tag)) {
            return new ItemDialogBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_base is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; for a known layout a null tag throws, and otherwise
      // the method falls through to null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing because unboxing a missing key's null Integer would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 5 give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Each index holds the name of the BR field with the same value, so this table must change
   * together with BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "dtype");
      sKeys.put(2, "info");
      sKeys.put(3, "message");
      sKeys.put(4, "onClickListener");
      sKeys.put(5, "title");
    }
  }

  /**
   * Keys are the same tag strings tested in getDataBinder, and values are the layout resource ids.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/dialog_base_0", com.torrato.quDancing.R.layout.dialog_base);
      sKeys.put("layout/item_circleadd_0", com.torrato.quDancing.R.layout.item_circleadd);
      sKeys.put("layout/item_dialog_base_0", com.torrato.quDancing.R.layout.item_dialog_base);
    }
  }
}
