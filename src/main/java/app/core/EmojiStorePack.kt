package app.core

import android.content.Context
import com.google.firebase.firestore.DocumentSnapshot
import java.io.File

/**
 * A pack of the emoji store, as its document in the "emoji-packs" collection describes it. Its
 * files, once downloaded, are under getExternalFilesDir(null)/emoji-packs/<id>.
 */
class EmojiStorePack(
    val id: String,
    val name: String,
    val image: String?,
    val isFeatured: Boolean,
    val unlockCount: Int,
    var state: Int
) {
    /** Percent of the files downloaded, while the state is downloading. */
    var progress = 0
        private set

    fun setProgress(progress: Int) {
        this.progress = progress
    }

    companion object {
        const val STATE_NOT_DOWNLOADED = 0
        const val STATE_DOWNLOADING = 1
        const val STATE_DOWNLOADED = 2

        /** Where the pack's files are served: its list.json and the icons it names. */
        @JvmStatic
        fun downloadUrl(id: String) = AppProvider.getInstance().baseUrl() + "emoji-packs/$id/"

        @JvmStatic
        fun packDirectory(context: Context, id: String) = File(context.getExternalFilesDir(null), "emoji-packs/$id")

        /** Null when the document lacks a name. */
        @JvmStatic
        fun fromDocument(context: Context, document: DocumentSnapshot): EmojiStorePack? {
            val name = document.getString("name") ?: return null
            val downloaded = File(packDirectory(context, document.id), "list.json").exists()
            return EmojiStorePack(
                document.id,
                name,
                document.getString("image"),
                document.getBoolean("featured") ?: false,
                (document.getLong("unlockCount") ?: 0L).toInt(),
                if (downloaded) STATE_DOWNLOADED else STATE_NOT_DOWNLOADED
            )
        }
    }
}
