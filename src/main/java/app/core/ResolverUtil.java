/*
 * Returns the given Uri unchanged, without consulting the resolver.
 */
package app.core;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.ResolvingDataSource;

public abstract class ResolverUtil {
    public static Uri resolveUri(ResolvingDataSource.Resolver resolver, Uri dataSpec) {
        return dataSpec;
    }
}
