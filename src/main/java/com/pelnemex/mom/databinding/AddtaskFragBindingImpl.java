/*
 * Keeps the add task screen and its AddEditTaskViewModel in step through one word of dirty bits.
 * Setting the view model, a change in its title or description LiveData, or invalidateAll each
 * sets a bit and requests a rebind. executeBindings then takes the bits and redoes only what they
 * cover. Typing goes the other way: each text watcher writes the field into its LiveData, and that
 * change comes back as a rebind of the same field. The save button reaches saveTask() through a
 * CallbackClickListener that calls into this binding.
 */
package com.pelnemex.mom.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnemex.mom.R;
import com.pelnemex.mom.ui.main.task.AddEditTaskViewModel;
import com.pelnemex.mom.view.click.CallbackClickListener;
import com.pelnemex.mom.widget.ScrollChildSwipeRefreshLayout;

/**
 * Binds the add task screen: title and description both ways to the view model's LiveData, and
 * the save button to saveTask().
 */
public class AddtaskFragBindingImpl extends AddtaskFragBinding implements CallbackClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 of the array that mapBindings fills are listed here. Slot 0 is not listed;
        // the constructor casts it to the CoordinatorLayout root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.add_task_title_edit_text, 2);
        sViewsWithIds.put(R.id.add_task_description_edit_text, 3);
        sViewsWithIds.put(R.id.save_task_fab, 4);
    }

    @Nullable
    private final android.view.View.OnClickListener saveListener;
    // bit 0x1: title, 0x2: description, 0x4: viewmodel, 0x8: full rebind including listeners
    private long dirtyFlags = -1;

    /**
     * Runs on each text change in the title field. If there is no view model or no title LiveData,
     * the typed text stays only in the view. setValue comes back through onFieldChange as bit 0x1,
     * and setText does nothing when the text already matches, so the round trip stops there.
     */
    private final InverseBindingListener titleEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = titleEdit.getText().toString();
            AddEditTaskViewModel viewmodel = AddtaskFragBindingImpl.this.viewmodel;
            if (viewmodel != null) {
                MutableLiveData<String> viewmodelTitle = viewmodel.getTitle();
                if (viewmodelTitle != null) {
                    viewmodelTitle.setValue(text);
                }
            }
        }
    };

    /**
     * Does the same as the title watcher, for the description field and bit 0x2.
     */
    private final InverseBindingListener descriptionEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = descriptionEdit.getText().toString();
            AddEditTaskViewModel viewmodel = AddtaskFragBindingImpl.this.viewmodel;
            if (viewmodel != null) {
                MutableLiveData<String> viewmodelDescription = viewmodel.getDescription();
                if (viewmodelDescription != null) {
                    viewmodelDescription.setValue(text);
                }
            }
        }
    };

    public AddtaskFragBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AddtaskFragBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData observed: local id 0 is the title and id 1 the
        // description. Slot 2 holds the title field and slot 3 the description, as sViewsWithIds
        // maps them.
        super(bindingComponent, root, 2
            , (EditText) bindings[3]
            , (EditText) bindings[2]
            , (CoordinatorLayout) bindings[0]
            , (ScrollChildSwipeRefreshLayout) bindings[1]
            , (FloatingActionButton) bindings[4]
            );
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Source id 1 comes back to _internalCallbackOnClick, which ignores it because the save
        // button is the only callback.
        this.saveListener = new CallbackClickListener(this, 1);
        // Replaces the all-ones start value with only the full-rebind bit. The first pass then
        // reads both LiveData and attaches the watchers and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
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
        // Id 6 is the only variable accepted, and it goes to setViewmodel. Any other id returns
        // false, so the caller knows it was not taken.
        if (6 == variableId) {
            setViewmodel((AddEditTaskViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable AddEditTaskViewModel Viewmodel) {
        this.viewmodel = Viewmodel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        // Bit 0x4 falls inside both the 0xd and 0xe masks, so the next pass looks up both LiveData
        // again on the new view model.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true makes ViewDataBinding request a rebind for the field that changed.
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
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that lands during binding sets
        // fresh bits and gets a later pass of its own.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AddEditTaskViewModel viewmodel = this.viewmodel;
        String viewmodelTitleGetValue = null;
        String viewmodelDescriptionGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd covers title, view model and full rebind. For example, typing a description sets
            // only 0x2: 0x2 & 0xd is 0, so the title is not read again, while 0x2 & 0xe is not 0.
            if ((dirtyFlags & 0xdL) != 0) {
                MutableLiveData<String> viewmodelTitle = viewmodel != null ? viewmodel.getTitle() : null;
                // Registering again moves the observer to the current LiveData. When the view
                // model is null, nothing is observed under id 0 and the field gets null text.
                updateLiveDataRegistration(0, viewmodelTitle);
                if (viewmodelTitle != null) {
                    viewmodelTitleGetValue = viewmodelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                MutableLiveData<String> viewmodelDescription = viewmodel != null ? viewmodel.getDescription() : null;
                updateLiveDataRegistration(1, viewmodelDescription);
                if (viewmodelDescription != null) {
                    viewmodelDescriptionGetValue = viewmodelDescription.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.titleEdit, viewmodelTitleGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.descriptionEdit, viewmodelDescriptionGetValue);
        }
        // Listeners are attached only on a full rebind, which only invalidateAll sets, so text
        // changes never attach them again.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.titleEdit, titleEditTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.descriptionEdit, descriptionEditTextAttrChanged);
            this.saveFab.setOnClickListener(saveListener);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        AddEditTaskViewModel viewmodel = this.viewmodel;
        if (viewmodel != null) {
            viewmodel.saveTask();
        }
    }
}
