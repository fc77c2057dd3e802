package app.core

import android.content.Context
import android.net.Uri
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.launcher3.emoji.EmojiPack
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * The emoji store's packs: their documents in the "emoji-packs" collection, and their files,
 * downloaded from the app's server into the folder the meme screen and the browser read.
 */
class PackSyncHelper {

    suspend fun getPacks(context: Context): List<EmojiStorePack> = withContext(Dispatchers.IO) {
        FirebaseFirestore.getInstance().collection("emoji-packs").get().await()
            .documents.mapNotNull { EmojiStorePack.fromDocument(context, it) }
    }

    /**
     * Fetches the pack's list.json and every icon it names. The list is written last, so a folder
     * counts as a downloaded pack only once it is whole; a failure removes the folder and throws.
     */
    suspend fun download(context: Context, id: String, onProgress: suspend (Int) -> Unit) = withContext(Dispatchers.IO) {
        val dir = EmojiStorePack.packDirectory(context, id)
        try {
            val list = fetch(context, EmojiStorePack.downloadUrl(id) + "list.json")
            val icons = Gson().fromJson(String(list), EmojiPack::class.java).icons
            dir.mkdirs()
            icons.forEachIndexed { i, icon ->
                File(dir, icon).writeBytes(fetch(context, EmojiStorePack.downloadUrl(id) + icon))
                onProgress((i + 1) * 100 / (icons.size + 1))
            }
            File(dir, "list.json").writeBytes(list)
        } catch (e: Exception) {
            dir.deleteRecursively()
            throw e
        }
    }

    companion object {

        /** The pack's list: the downloaded one, else the server's. */
        fun readList(context: Context, id: String): EmojiPack {
            val local = File(EmojiStorePack.packDirectory(context, id), "list.json")
            val list = if (local.exists()) local.readBytes() else fetch(context, EmojiStorePack.downloadUrl(id) + "list.json")
            return Gson().fromJson(String(list), EmojiPack::class.java)
        }

        fun iconUri(context: Context, id: String, icon: String): Uri {
            val file = File(EmojiStorePack.packDirectory(context, id), icon)
            return if (file.exists()) Uri.fromFile(file) else Uri.parse(EmojiStorePack.downloadUrl(id) + icon)
        }

        private fun fetch(context: Context, url: String): ByteArray =
            HttpClientInitializer.getInstance(context).newCall(Request.Builder().url(url).build()).execute().use {
                if (!it.isSuccessful) throw IOException("${it.code} for $url")
                it.body!!.bytes()
            }
    }
}
