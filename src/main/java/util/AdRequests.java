/*
 * Builds an AdMob ad request, adding the given bundle as network extras for the AdMob adapter when
 * one is passed.
 */
package util;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

/** Builds AdMob requests, with the AdMob network extras when given. */
public final class AdRequests {
    private AdRequests() {
    }

    public static AdRequest create(@Nullable Bundle extras) {
        AdRequest.Builder builder = new AdRequest.Builder();
        // With null extras the request is built with no network extras at all.
        if (extras != null) {
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }
}
