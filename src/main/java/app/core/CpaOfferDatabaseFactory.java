package app.core;

import android.app.Application;

import com.belmerix.apps.cpa.data.CpaOfferDatabase;
import com.belmerix.apps.cpa.di.CpaOffersApplicationModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CpaOfferDatabaseFactory implements Factory {
    public static CpaOfferDatabase provideCpaOfferDatabase(CpaOffersApplicationModule instance, Application application) {
        // Delegates creation to the module; the result goes through
        // Preconditions.checkNotNullFromProvides before the cast.
        return (CpaOfferDatabase) Preconditions.checkNotNullFromProvides(instance.cpaOffersDatabase(application));
    }
}
