/*
 * Calls EmojiModule.provideEmojiDatabase and passes the result through Dagger's not-null check, so
 * a null database fails at once instead of later.
 */
package app.core;

import android.content.Context;
import com.belmerix.launcher3.data.EmojiDatabase;
import dagger.internal.Preconditions;

public final class EmojiModule_ProvideEmojiDatabaseFactory {

    public static EmojiDatabase provideEmojiDatabase(EmojiModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideEmojiDatabase(context));
    }
}
