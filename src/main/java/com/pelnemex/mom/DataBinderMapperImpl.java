/*
 * Resolves a layout resource id to the data binding class for that layout. A static SparseIntArray
 * maps three layout ids to local codes 1 to 3. getDataBinder looks up the code, checks the root
 * view's tag against the expected "layout/<name>_0" string, and builds the matching binding.
 * collectDependencies returns the library's base adapters mapper as its only dependency.
 */
package com.pelnemex.mom;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.mom.databinding.AddtaskFragBindingImpl;
import com.pelnemex.mom.databinding.TaskItemBindingImpl;
import com.pelnemex.mom.databinding.TasksFragBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's data-binding layouts to their generated binding classes. Each layout listed
 * in layoutIds needs a matching switch case in getDataBinder().
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are the LAYOUT_ codes. SparseIntArray.get returns 0 for an
   * absent key, which is why the codes start at 1.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(3);

  private static final int LAYOUT_ADDTASKFRAG = 1;

  private static final int LAYOUT_TASKITEM = 2;

  private static final int LAYOUT_TASKSFRAG = 3;

  static {
    layoutIds.put(R.layout.addtask_frag, LAYOUT_ADDTASKFRAG);
    layoutIds.put(R.layout.task_item, LAYOUT_TASKITEM);
    layoutIds.put(R.layout.tasks_frag, LAYOUT_TASKSFRAG);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Zero means the id is not one of the three layouts above, so the method skips straight to
    // returning null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ADDTASKFRAG: {
          // The tag check catches a view inflated from another layout; for example, a task_item
          // root tagged "layout/tasks_frag_0" throws rather than binding the wrong class.
          if ("layout/addtask_frag_0".equals(tag)) {
            return new AddtaskFragBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for addtask_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKITEM: {
          if ("layout/task_item_0".equals(tag)) {
            return new TaskItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKSFRAG: {
          if ("layout/tasks_frag_0".equals(tag)) {
            return new TasksFragBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tasks_frag is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // The multi-root variant handles none of the three layouts. A known id whose first view has a
    // tag falls through to null, while a known id whose first view has no tag throws.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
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
}
