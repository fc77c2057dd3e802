package app.core;

import android.app.Application;

/**
 * Base class built on the application that also carries a fixed name.
 */
public abstract class NamedApplicationBase extends ViewModelBase {
    private final String name;

    /**
     * The name is stored as given and cannot change afterwards.
     */
    protected NamedApplicationBase(Application application, String name) {
        super(application);
        this.name = name;
    }
}
