/*
 * Answers Hilt's view model factory entry point by forwarding each of its two getters to an
 * abstract map that a concrete subclass supplies.
 */
package app.core;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import java.util.Map;

/** A view model's component; Hilt's factory reads the view models from its maps. */
public abstract class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent,
        GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    public abstract Map viewModelFactoryMap();

    public abstract Map emptyMap();

    @Override
    @SuppressWarnings("unchecked")
    public Map getHiltViewModelMap() {
        // The plain view model factories come from viewModelFactoryMap.
        return viewModelFactoryMap();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map getHiltViewModelAssistedMap() {
        // The assisted map is whatever emptyMap returns; both maps are raw types.
        return emptyMap();
    }
}
