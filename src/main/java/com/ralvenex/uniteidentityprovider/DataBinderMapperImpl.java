/*
 * Resolves data-binding objects for inflated views. A global layout id is first turned into a
 * local index through a static table. The root view's tag is then checked before the matching
 * binding class is built. Only the alert dialog layout is registered, and getLayoutId maps a tag
 * back to its layout id.
 */
package com.ralvenex.uniteidentityprovider;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import databinding.AlertDialogBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps global layout ids to local indexes. SparseIntArray.get yields 0 for an id that was never
   * put, and callers treat 0 as an unknown layout.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(LayoutIds.alert_dialog, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lets the library's base adapters mapper be consulted for layouts this mapper does not
    // register.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag written at inflation must match exactly. A registered layout with any other
          // tag throws instead of returning null.
          if ("layout/alert_dialog_0".equals(tag)) {
            return new AlertDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/alert_dialog_0".equals(tag) ? LayoutIds.alert_dialog : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The layout binds no variables, so 0 ("_all") is the only id.
    return localId == 0 ? "_all" : null;
  }
}
