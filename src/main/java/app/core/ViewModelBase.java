package app.core;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;

/** A view model built on the application. */
public abstract class ViewModelBase extends AndroidViewModel {

    protected ViewModelBase(Application application) {
        super(application);
    }
}
