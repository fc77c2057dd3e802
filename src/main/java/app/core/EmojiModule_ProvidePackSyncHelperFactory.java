/*
 * Calls EmojiModule.providePackSyncHelper and passes the result through Dagger's check, which
 * throws if the module returns null.
 */
package app.core;

import com.belmerix.launcher3.data.EmojiDatabase;
import dagger.internal.Preconditions;

public final class EmojiModule_ProvidePackSyncHelperFactory {

    public static PackSyncHelper providePackSyncHelper(EmojiModule instance, EmojiDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.providePackSyncHelper(database));
    }
}
