/*
 * Checks, against an in-memory Room database, that EmojiRecentViewModel.delete removes a row and
 * publishes the reloaded list with only the other row in it.
 */
package com.belmerix.launcher3.emoji

import androidx.room.Room
import app.core.Emoji
import com.belmerix.launcher3.await
import com.belmerix.launcher3.data.EmojiDatabase
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EmojiRecentViewModelTest {

    @Test
    fun deleteReloadsAfterTheRowIsGone() {
        val dao = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), EmojiDatabase::class.java).build().emojiDao()
        runBlocking {
            dao.insert(Emoji("pack", "a.png", Date(1), EmojiType.LOCAL))
            dao.insert(Emoji("pack", "b.png", Date(2), EmojiType.LOCAL))
        }
        val viewModel = EmojiRecentViewModel(dao)
        viewModel.loadEmojis()
        // Waits for both rows. first() takes the row the view model lists first, and the later
        // assertion that a.png remains shows this is b.png, the one with Date(2).
        val newest = await { viewModel.emojis.value?.takeIf { it.size == 2 } }.first()

        viewModel.delete(newest)

        // The reloaded list must hold exactly one row, a.png, so the reload must have run after
        // the delete finished.
        assertEquals(listOf("a.png"), await { viewModel.emojis.value?.takeIf { it.size == 1 } }.map { it.iconName })
    }
}
