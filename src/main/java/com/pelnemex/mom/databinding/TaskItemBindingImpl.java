/*
 * Keeps a row's checkbox and title in step with its Task by tracking changed inputs in a bit mask.
 * Setters set a bit and request a rebind. executeBindings reads and clears the mask under a lock,
 * then writes only the views whose inputs changed. Clicks on the row and on the checkbox go
 * through two CallbackClickListener objects, with source ids 1 and 2, to _internalCallbackOnClick.
 * That method calls openTask or completeCheck on the view model when one is set. The constructor
 * ends with invalidateAll, so the first pass attaches the listeners and fills the views.
 */
package com.pelnemex.mom.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnemex.mom.data.response.Task;
import com.pelnemex.mom.ui.main.task.TasksViewModel;
import com.pelnemex.mom.ui.main.task.TaskBindingsKt;
import com.pelnemex.mom.view.click.CallbackClickListener;

public class TaskItemBindingImpl extends TaskItemBinding implements CallbackClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener openTaskListener;
    @Nullable
    private final android.view.View.OnClickListener completeListener;
    // bit 0x1: task changed, bit 0x2: viewmodel changed, bit 0x4: full rebind including listeners
    private long dirtyFlags = -1;

    public TaskItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views into an array: the root layout at index 0, the checkbox at
        // 1 and the title at 2, which is how the private constructor reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TaskItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[1]
            , (TextView) bindings[2]
            );
        // Tags are cleared now that each view is held in a field.
        this.completedCheckBox.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        this.openTaskListener = new CallbackClickListener(this, 1);
        this.completeListener = new CallbackClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 falls inside both masks tested in
                // executeBindings, so dropping a pending 0x1 or 0x2 loses no view update.
                dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 3 and 6 match the ids the setters pass to notifyPropertyChanged; any other id
        // returns false to report that this layout has no such variable.
        if (3 == variableId) {
            setTask((Task) variable);
        }
        else if (6 == variableId) {
            setViewmodel((TasksViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTask(@Nullable Task Task) {
        this.task = Task;
        synchronized(this) {
            // Bit 0x1 lies within mask 0x5, so a new task refreshes the checkbox, the title and
            // the strike-through on the next pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable TasksViewModel Viewmodel) {
        this.viewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x2 is in neither mask tested by executeBindings, so a new view model changes no
            // view; the click handlers read the field when a click arrives.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is watched and returning false never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter that runs during this pass sets its
        // bit on the fresh mask and gets a later pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean taskCompleted = false;
        java.lang.String taskTitleForList = null;
        // Read once, so the whole pass uses one task even if setTask runs concurrently.
        com.pelnemex.mom.data.response.Task task = this.task;

        // Mask 0x5 means the task changed (0x1) or a full rebind was requested (0x4). A null task
        // leaves the defaults false and null, which are still written below.
        if ((dirtyFlags & 0x5L) != 0) {

                if (task != null) {
                    // read task.completed
                    taskCompleted = task.isCompleted();
                    // read task.titleForList
                    taskTitleForList = task.getTitleForList();
                }
        }
        // Listeners never change after construction, so they are set only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.completedCheckBox.setOnClickListener(completeListener);
            this.rootLayout.setOnClickListener(openTaskListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.completedCheckBox, taskCompleted);
            TextViewBindingAdapter.setText(this.titleText, taskTitleForList);
            // Example: a completed task gives taskCompleted true, so the box is checked and true
            // is passed to setStrikeThrough for the title; an open task passes false to both.
            TaskBindingsKt.setStrikeThrough(this.titleText, taskCompleted);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        switch(sourceId) {
            // A row click opens the task by its id only when both the view model and the task are
            // set; otherwise the click does nothing.
            case 1: {
                // task != null
                boolean taskJavaLangObjectNull = false;
                com.pelnemex.mom.ui.main.task.TasksViewModel viewmodel = this.viewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // task
                com.pelnemex.mom.data.response.Task task = this.task;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    taskJavaLangObjectNull = (task) != (null);
                    if (taskJavaLangObjectNull) {

                        viewmodel.openTask(task.getId());
                    }
                }
                break;
            }
            // A checkbox click passes the task and the box's state to completeCheck when a view
            // model is set.
            case 2: {
                com.pelnemex.mom.ui.main.task.TasksViewModel viewmodel = this.viewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // task
                com.pelnemex.mom.data.response.Task task = this.task;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    // read completedCheckBox.isChecked()
                    if (callbackArg_0 != null) {
                        // The cast holds because completeListener is set only on the checkbox. The
                        // click listener runs after the toggle, so isChecked gives the new state.
                        boolean callbackArg_0Checked = ((CompoundButton) callbackArg_0).isChecked();

                        viewmodel.completeCheck(task, callbackArg_0Checked);
                    }
                }
                break;
            }
        }
    }
}
