/*
 * Binds one task_item row to a Task and a TasksViewModel and exposes the completion checkbox and
 * the title text. Both setters are abstract, so a subclass stores the value and schedules view
 * updates. The getters return the protected fields that the setters fill. The inflate and bind
 * factories without a component forward to deprecated overloads that pass the task_item layout id
 * to ViewDataBinding.
 */
package com.pelnemex.mom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.mom.data.response.Task;
import com.pelnemex.mom.ui.main.task.TasksViewModel;

public abstract class TaskItemBinding extends ViewDataBinding {
  public final CheckBox completedCheckBox;

  public final TextView titleText;

  /**
   * Null until setTask runs; a subclass writes it and reads it when filling the row.
   */
  protected Task task;

  /**
   * Null until setViewmodel runs; a subclass reads it to route row clicks.
   */
  protected TasksViewModel viewmodel;

  /**
   * The checkbox and title arrive already located in the inflated row and are kept as public final
   * fields.
   */
  protected TaskItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox completedCheckBox, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completedCheckBox = completedCheckBox;
    this.titleText = titleText;
  }

  public abstract void setTask(Task task);

  public Task getTask() {
    return task;
  }

  public abstract void setViewmodel(TasksViewModel viewmodel);

  public TasksViewModel getViewmodel() {
    return viewmodel;
  }

  /**
   * Used when rows are created for a list, where attachToRoot is usually false so the list can add
   * the view itself.
   */
  public static TaskItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaskItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<TaskItemBinding>inflateInternal(inflater, com.pelnemex.mom.R.layout.task_item, root, attachToRoot, component);
  }

  public static TaskItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaskItemBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<TaskItemBinding>inflateInternal(inflater, com.pelnemex.mom.R.layout.task_item, null, false, component);
  }

  /**
   * Wraps an already inflated task_item view, which lets a recycled row be bound again without
   * inflating.
   */
  public static TaskItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaskItemBinding bind(View view, Object component) {
    return (TaskItemBinding)ViewDataBinding.bind(component, view, com.pelnemex.mom.R.layout.task_item);
  }
}
