package app.core

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The recently used emoji. Callers suspend while the blocking queries that Room implements run on
 * the IO dispatcher.
 */
@Dao
abstract class EmojiDao {

    /** The most recent first. */
    @Query("SELECT * FROM emoji ORDER BY date DESC")
    protected abstract fun queryAll(): List<Emoji>

    @Insert
    protected abstract fun insertRow(emoji: Emoji)

    @Delete
    protected abstract fun deleteRows(emojis: List<Emoji>)

    suspend fun getAll(): List<Emoji> = withContext(Dispatchers.IO) { queryAll() }

    suspend fun insert(emoji: Emoji) = withContext(Dispatchers.IO) { insertRow(emoji) }

    suspend fun delete(emoji: Emoji) = deleteAll(listOf(emoji))

    suspend fun deleteAll(emojis: List<Emoji>) = withContext(Dispatchers.IO) { deleteRows(emojis) }
}
