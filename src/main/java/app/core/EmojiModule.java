/*
 * Provides the emoji database and what is built from it.
 */
package app.core;

import android.content.Context;
import androidx.room.Room;
import com.belmerix.launcher3.data.EmojiDatabase;

/** The emoji database, opened once for the app. */
public class EmojiModule {

    private EmojiDatabase database;

    /**
     * synchronized makes concurrent first calls share one database instead of opening two; the
     * context is read only on the first call.
     */
    public synchronized EmojiDatabase provideEmojiDatabase(Context context) {
        if (database == null) {
            database = Room.databaseBuilder(context, EmojiDatabase.class, "emoji.db").build();
        }
        return database;
    }

    public EmojiDao provideEmojiDao(EmojiDatabase database) {
        return database.emojiDao();
    }

    public PackSyncHelper providePackSyncHelper(EmojiDatabase database) {
        // Each call creates a new PackSyncHelper.
        return new PackSyncHelper();
    }
}
