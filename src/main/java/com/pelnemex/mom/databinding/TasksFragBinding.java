/*
 * Binds the tasks_frag layout to a TasksViewModel and exposes the task list, its container, the
 * empty-state views, the filter label, the refresh layout and the coordinator as final fields. The
 * constructor sets these fields once. setViewmodel is abstract, so a subclass stores the model and
 * schedules view updates, while getViewmodel returns the protected field. The inflate and bind
 * factories without a component forward to deprecated overloads that pass DataBindingUtil's
 * default component and the tasks_frag layout id to ViewDataBinding.
 */
package com.pelnemex.mom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnemex.mom.ui.main.task.TasksViewModel;
import com.pelnemex.mom.widget.ScrollChildSwipeRefreshLayout;

public abstract class TasksFragBinding extends ViewDataBinding {
  public final CoordinatorLayout coordinatorLayout;

  public final ImageView emptyImage;

  public final LinearLayout emptyView;

  public final TextView emptyTitle;

  public final TextView filterText;

  public final ScrollChildSwipeRefreshLayout refreshLayout;

  public final LinearLayout tasksContainer;

  public final RecyclerView tasksList;

  /**
   * Null until a subclass's setViewmodel assigns it, so getViewmodel returns null before then.
   */
  protected TasksViewModel viewmodel;

  /**
   * The view arguments arrive in layout order and are assigned by name to the matching public
   * fields.
   */
  protected TasksFragBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fab, CoordinatorLayout coordinatorLayout, TextView emptyTitle,
      ImageView emptyImage, LinearLayout emptyView, TextView filterText,
      ScrollChildSwipeRefreshLayout refreshLayout, RelativeLayout root, LinearLayout tasksContainer,
      RecyclerView tasksList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.emptyTitle = emptyTitle;
    this.emptyImage = emptyImage;
    this.emptyView = emptyView;
    this.filterText = filterText;
    this.refreshLayout = refreshLayout;
    this.tasksContainer = tasksContainer;
    this.tasksList = tasksList;
  }

  /**
   * A subclass stores the model here and requests a rebind, so views driven by the model update on
   * the next binding pass.
   */
  public abstract void setViewmodel(TasksViewModel viewmodel);

  public TasksViewModel getViewmodel() {
    return viewmodel;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters and the caller adds the view.
   */
  public static TasksFragBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TasksFragBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<TasksFragBinding>inflateInternal(inflater, com.pelnemex.mom.R.layout.tasks_frag, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the returned root view still has to be placed in
   * a container.
   */
  public static TasksFragBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TasksFragBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<TasksFragBinding>inflateInternal(inflater, com.pelnemex.mom.R.layout.tasks_frag, null, false, component);
  }

  /**
   * Wraps a view already inflated from tasks_frag, for example one found in an existing hierarchy,
   * instead of inflating a new one.
   */
  public static TasksFragBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TasksFragBinding bind(View view, Object component) {
    return (TasksFragBinding)ViewDataBinding.bind(component, view, com.pelnemex.mom.R.layout.tasks_frag);
  }
}
