/*
 * ViewModel-scope component type; ViewModelComponentImpl extends it to supply the map of Hilt
 * ViewModel providers.
 */
package com.pelnemex.mom.core;

public abstract class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
