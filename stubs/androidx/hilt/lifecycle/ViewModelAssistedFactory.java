// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (1.0.0-alpha03, not served here): the
// factory a view model with a SavedStateHandle is built by.
package androidx.hilt.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public interface ViewModelAssistedFactory<T extends ViewModel> {
    @NonNull
    T create(@NonNull SavedStateHandle handle);
}
