/*
 * Returns the shared empty CreationExtras whatever owner is passed in, so view models created with
 * it get no extras.
 */
package app.core;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

public abstract class ViewModelCreationExtras {
    public static CreationExtras emptyExtras(HasDefaultViewModelProviderFactory delegate) {
        return CreationExtras.Empty.INSTANCE;
    }
}
