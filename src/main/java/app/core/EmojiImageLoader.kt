package app.core

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import com.belmerix.launcher3.emoji.EmojiPack
import com.belmerix.launcher3.emoji.EmojiType
import java.io.File

/**
 * Where each kind of emoji keeps its image: bundled packs in the assets, downloaded packs in the
 * app's external files, GIFs and maker images in the shared Pictures folders, user-made and
 * community emoji at the Uri they carry.
 */
object EmojiImageLoader {

    private const val AUTHORITY = "com.home.emoticon.emoji.provider"

    @JvmStatic
    fun resolveIcon(context: Context, pack: EmojiPack, icon: String): Uri =
        if (pack.type == EmojiType.REMOTE) {
            Uri.fromFile(File(context.getExternalFilesDir(null), "emoji-packs/${pack.name}/$icon"))
        } else {
            Uri.parse("file:///android_asset/emoji-packs/${pack.name}/$icon")
        }

    @JvmStatic
    fun getPackIcon(activity: Activity, pack: EmojiPack): Uri? =
        pack.icons.firstOrNull()?.let { resolveIcon(activity, pack, it) }

    @JvmStatic
    fun getEmojiImage(activity: Activity, emoji: Emoji): Uri = getImageUri(activity, emoji)

    @JvmStatic
    fun getImageUri(context: Context, emoji: Emoji): Uri = when (emoji.type) {
        EmojiType.LOCAL, EmojiType.REMOTE ->
            resolveIcon(context, EmojiPack(emoji.packName, type = emoji.type), emoji.iconName)
        EmojiType.GIPHY -> Uri.fromFile(File(getGiphyDirectory(), emoji.iconName))
        EmojiType.USER, EmojiType.COMMUNITY -> Uri.parse(emoji.iconName)
    }

    /** The emoji's own saved copy, if it has one; pack images belong to their pack. */
    @JvmStatic
    fun getUri(activity: Activity, emoji: Emoji): Uri? = when (emoji.type) {
        EmojiType.LOCAL, EmojiType.REMOTE -> null
        else -> getImageUri(activity, emoji)
    }

    @JvmStatic
    fun getExternalPackFileUri(context: Context, packName: String, iconName: String): Uri =
        FileProvider.getUriForFile(context, AUTHORITY,
            File(context.getExternalFilesDir(null), "emoji-packs/$packName/$iconName"))

    @JvmStatic
    fun getGiphyUri(context: Context, name: String): Uri =
        FileProvider.getUriForFile(context, AUTHORITY, File(getGiphyDirectory(), name))

    @JvmStatic
    fun getUserUri(context: Context, name: String): Uri =
        FileProvider.getUriForFile(context, AUTHORITY, File(emojiMakerDirectory(), Uri.parse(name).lastPathSegment ?: name))

    @JvmStatic
    fun getGiphyDirectory(): File = File(pictures(), "Giphy")

    @JvmStatic
    fun getPackDirectory(): File = emojiMakerDirectory()

    @JvmStatic
    fun emojiMakerDirectory(): File = File(pictures(), "Emoji Maker")

    @Suppress("DEPRECATION")
    private fun pictures(): File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
}
