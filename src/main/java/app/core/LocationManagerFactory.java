/*
 * Exposes a static Dagger provider method that asks LocationModule to build a LocationManager from
 * a context and a GeolocationService.
 */
package app.core;

import android.content.Context;

import com.belmerix.launcher3.location.GeolocationService;
import com.belmerix.launcher3.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LocationManagerFactory implements Factory {

    /**
     * If createLocationManager returns null, checkNotNullFromProvides throws instead of returning
     * it.
     */
    public static LocationManager provideLocationManager(LocationModule instance, Context context, GeolocationService service) {
        // The created manager passes through Preconditions.checkNotNullFromProvides before the cast.
        return (LocationManager) Preconditions.checkNotNullFromProvides(instance.createLocationManager(context, service));
    }
}
