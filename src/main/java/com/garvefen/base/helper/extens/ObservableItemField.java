/*
 * MutableLiveData with get and set shorthands, where set goes through postValue.
 */
package com.garvefen.base.helper.extens;

import androidx.lifecycle.MutableLiveData;

public final class ObservableItemField<T> extends MutableLiveData<T> {

    public final T get() {
        return super.getValue();
    }

    public final void set(T value) {
        // Because postValue defers the update to the main thread, a get right after set may still
        // return the old value.
        super.postValue(value);
    }
}
