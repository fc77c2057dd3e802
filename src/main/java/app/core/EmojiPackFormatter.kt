package app.core

import android.content.Context
import androidx.core.content.ContextCompat
import com.android.launcher3.R
import java.util.Locale

/** How a store pack is shown: its colour and its name. */
object EmojiPackFormatter {

    fun getColor(pack: EmojiStorePack, context: Context): Int = ContextCompat.getColor(context,
        if (pack.isFeatured) R.color.emoji_store_featured else R.color.emoji_store_pack)

    fun getDisplayName(pack: EmojiStorePack, locale: Locale): String = pack.name.replaceFirstChar { it.titlecase(locale) }
}
