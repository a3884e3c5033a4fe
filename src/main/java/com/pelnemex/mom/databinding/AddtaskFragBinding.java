/*
 * Binds the addtask_frag layout to an AddEditTaskViewModel and exposes the title and description
 * editors, the save button, the refresh layout and the coordinator as final fields. The
 * constructor sets these fields once. Callers get an instance from the inflate or bind factories.
 * Each factory without a component argument forwards to its deprecated twin, passing
 * DataBindingUtil's default component, and that twin hands the layout id to ViewDataBinding.
 * setViewmodel is abstract, so a subclass stores the model and schedules view updates, while
 * getViewmodel only returns the protected field.
 */
package com.pelnemex.mom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnemex.mom.ui.main.task.AddEditTaskViewModel;
import com.pelnemex.mom.widget.ScrollChildSwipeRefreshLayout;

public abstract class AddtaskFragBinding extends ViewDataBinding {
  public final EditText descriptionEdit;

  public final CoordinatorLayout coordinatorLayout;

  public final ScrollChildSwipeRefreshLayout refreshLayout;

  public final FloatingActionButton saveFab;

  public final EditText titleEdit;

  /**
   * Stays null until a subclass's setViewmodel assigns it, so getViewmodel returns null before the
   * first call.
   */
  protected AddEditTaskViewModel viewmodel;

  /**
   * The view arguments come in an order different from the field declarations; each one is matched
   * to its field by name, and the component, root and local field count go to ViewDataBinding.
   */
  protected AddtaskFragBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText descriptionEdit, EditText titleEdit, CoordinatorLayout coordinatorLayout,
      ScrollChildSwipeRefreshLayout refreshLayout, FloatingActionButton saveFab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionEdit = descriptionEdit;
    this.titleEdit = titleEdit;
    this.coordinatorLayout = coordinatorLayout;
    this.refreshLayout = refreshLayout;
    this.saveFab = saveFab;
  }

  public abstract void setViewmodel(AddEditTaskViewModel viewmodel);

  public AddEditTaskViewModel getViewmodel() {
    return viewmodel;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  public static AddtaskFragBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddtaskFragBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<AddtaskFragBinding>inflateInternal(inflater, com.pelnemex.mom.R.layout.addtask_frag, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the root view to a container
   * itself.
   */
  public static AddtaskFragBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddtaskFragBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<AddtaskFragBinding>inflateInternal(inflater, com.pelnemex.mom.R.layout.addtask_frag, null, false, component);
  }

  /**
   * Wraps a view already inflated from addtask_frag instead of inflating a new one.
   */
  public static AddtaskFragBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddtaskFragBinding bind(View view, Object component) {
    return (AddtaskFragBinding)ViewDataBinding.bind(component, view, com.pelnemex.mom.R.layout.addtask_frag);
  }
}
