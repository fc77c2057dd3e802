/*
 * Starts StorageMigrationProvider twice and checks that the files found in the Giphy and Emoji
 * Maker folders are inserted into MediaStore once each, under Pictures/Giphy and Pictures/Emoji
 * Maker. startAndWait polls the storage_migration_complete setting up to 200 times at 25 ms, about
 * 5 s, and returns as soon as the setting is true.
 */
package com.belmerix.launcher3.emoji.providers

import android.provider.MediaStore
import app.core.EmojiImageLoader
import com.belmerix.launcher3.settings.Settings
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StorageMigrationProviderTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun startAndWait() {
        Robolectric.setupContentProvider(StorageMigrationProvider::class.java)
        val settings = Settings(app)
        repeat(200) {
            if (settings.getBoolean("storage_migration_complete", false)) return
            Thread.sleep(25)
        }
    }

    @Test
    fun copiesTheOldPicturesIntoTheGalleryOnce() {
        EmojiImageLoader.getGiphyDirectory().apply { mkdirs() }.let { File(it, "old.gif").writeText("GIF89a") }
        EmojiImageLoader.emojiMakerDirectory().apply { mkdirs() }.let { File(it, "made.png").writeText("PNG") }

        startAndWait()
        // The second start, after the flag is set, must add no inserts, which keeps the count at
        // two.
        startAndWait()

        val inserts = shadowOf(app.contentResolver).insertStatements
        // The Giphy file comes before the maker file.
        assertEquals(listOf("old.gif" to "Pictures/Giphy", "made.png" to "Pictures/Emoji Maker"), inserts.map {
            it.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME) to
                it.contentValues.getAsString(MediaStore.Images.Media.RELATIVE_PATH)
        })
    }
}
