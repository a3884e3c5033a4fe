/*
 * Keeps the task list screen in step with a TasksViewModel through three observed LiveData: the
 * rows, the empty flag and the filter label. A change in any of them, a new view model or
 * invalidateAll sets a dirty bit and requests a rebind. executeBindings takes and clears the bits
 * under the lock and reads again only the LiveData they cover. It then passes the rows to
 * bindTasks, switches between the list and the empty view, and sets the filter text.
 */
package com.pelnemex.mom.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnemex.mom.R;
import com.pelnemex.mom.data.response.Task;
import com.pelnemex.mom.ui.main.task.TaskBindingsKt;
import com.pelnemex.mom.ui.main.task.TasksViewModel;
import com.pelnemex.mom.widget.ScrollChildSwipeRefreshLayout;

import java.util.List;

/**
 * Binds the task list screen to its TasksViewModel: the rows (app:items), the filter label and the
 * empty state, each observed as LiveData.
 */
public class TasksFragBindingImpl extends TasksFragBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is not listed; it is cast to the CoordinatorLayout root. Ten slots are requested
        // in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.root, 2);
        sViewsWithIds.put(R.id.tasks_container_layout, 3);
        sViewsWithIds.put(R.id.filtering_text, 4);
        sViewsWithIds.put(R.id.tasksList, 5);
        sViewsWithIds.put(R.id.emptyLayout, 6);
        sViewsWithIds.put(R.id.emptyImage, 7);
        sViewsWithIds.put(R.id.emptyTitle, 8);
        sViewsWithIds.put(R.id.fab_add_task, 9);
    }
    // bit 0x1: items, 0x2: empty, 0x4: filter label, 0x8: viewmodel, 0x10: full rebind
    private long dirtyFlags = -1;

    public TasksFragBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TasksFragBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed LiveData: local id 0 is items, 1 is empty and 2 is the
        // filter label.
        super(bindingComponent, root, 3
            , (FloatingActionButton) bindings[9]
            , (CoordinatorLayout) bindings[0]
            , (TextView) bindings[8]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[4]
            , (ScrollChildSwipeRefreshLayout) bindings[1]
            , (RelativeLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (RecyclerView) bindings[5]
            );
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with bit 0x10. That bit is in all three masks, so the
        // first pass reads everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x10L;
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
        // Id 6 goes to setViewmodel. Other ids return false, telling the caller the variable was
        // not taken.
        if (6 == variableId) {
            setViewmodel((TasksViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable TasksViewModel Viewmodel) {
        this.viewmodel = Viewmodel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        // Bit 0x8 is in all three masks, so a new view model causes all three LiveData to be
        // registered again.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These are the local ids registered in executeBindings. Returning true requests a rebind.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            case 1 :
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            case 2 :
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so bits set during binding lead to
        // another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TasksViewModel viewmodel = this.viewmodel;
        List<Task> viewmodelItemsGetValue = null;
        boolean viewmodelEmpty = false;
        CharSequence filterLabelText = null;
        int tasksContainerVisibility = 0;
        int emptyViewVisibility = 0;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 covers items, view model and full rebind. A change in items alone (0x1) skips
            // the empty and label reads, since 0x1 & 0x1a and 0x1 & 0x1c are both 0.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<List<Task>> viewmodelItems = viewmodel != null ? viewmodel.getItems() : null;
                updateLiveDataRegistration(0, viewmodelItems);
                if (viewmodelItems != null) {
                    viewmodelItemsGetValue = viewmodelItems.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Boolean> viewmodelEmptyLive = viewmodel != null ? viewmodel.getEmpty() : null;
                updateLiveDataRegistration(1, viewmodelEmptyLive);
                Boolean viewmodelEmptyGetValue = viewmodelEmptyLive != null ? viewmodelEmptyLive.getValue() : null;
                // A null view model, LiveData or value counts as not empty: the list shows and the
                // empty view hides. TRUE swaps the two, so exactly one of them is visible.
                viewmodelEmpty = Boolean.TRUE.equals(viewmodelEmptyGetValue);
                tasksContainerVisibility = viewmodelEmpty ? View.GONE : View.VISIBLE;
                emptyViewVisibility = viewmodelEmpty ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<Integer> viewmodelLabel = viewmodel != null ? viewmodel.getCurrentFilteringLabel() : null;
                updateLiveDataRegistration(2, viewmodelLabel);
                Integer viewmodelLabelGetValue = viewmodelLabel != null ? viewmodelLabel.getValue() : null;
                // The value is a string resource id. Until it has one, the filter text is set to
                // null.
                if (viewmodelLabelGetValue != null) {
                    filterLabelText = getRoot().getContext().getString(viewmodelLabelGetValue);
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The rows are null when there is no view model or no value yet.
            TaskBindingsKt.bindTasks(this.tasksList, viewmodelItemsGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.tasksContainer.setVisibility(tasksContainerVisibility);
            this.emptyView.setVisibility(emptyViewVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.filterText, filterLabelText);
        }
    }
}
