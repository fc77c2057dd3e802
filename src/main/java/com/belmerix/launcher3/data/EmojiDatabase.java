/*
 * A Room database with one entity, Emoji, at version 1, giving access to EmojiDao. Its converters
 * store a Date as epoch milliseconds and rebuild it: new Date(1500) is stored as 1500. fromDate
 * needs a non-null Date.
 */
package com.belmerix.launcher3.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;
import app.core.Emoji;
import app.core.EmojiDao;
import java.util.Date;

@Database(entities = {Emoji.class}, version = 1, exportSchema = false)
@TypeConverters(EmojiDatabase.Converters.class)
public abstract class EmojiDatabase extends RoomDatabase {

    public abstract EmojiDao emojiDao();

    public static class Converters {
        @TypeConverter
        public static long fromDate(Date date) {
            return date.getTime();
        }

        @TypeConverter
        public static Date toDate(long millis) {
            return new Date(millis);
        }
    }
}
