/*
 * Keeps the last list of store packs as one JSON string in private shared preferences and reads it
 * back. It gives an empty list when nothing was saved or the stored JSON decodes to null.
 */
package com.belmerix.launcher3.emoji

import android.content.Context
import app.core.EmojiStorePack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The emoji packs last read from the server, kept for starts without a network. */
class EmojiPackCache(context: Context) {

    private val prefs = context.getSharedPreferences("emoji_pack_cache", Context.MODE_PRIVATE)

    /**
     * The TypeToken carries the List<EmojiStorePack> element type that erasure would otherwise
     * lose.
     */
    fun getCachedEmojiPacks(): List<EmojiStorePack> =
        prefs.getString(KEY_PACKS, null)?.let { Gson().fromJson<List<EmojiStorePack>>(it, object : TypeToken<List<EmojiStorePack>>() {}.type) }
            ?: emptyList()

    fun cacheEmojiPacks(packs: List<EmojiStorePack>) {
        prefs.edit().putString(KEY_PACKS, Gson().toJson(packs)).apply()
    }

    private companion object {
        const val KEY_PACKS = "packs"
    }
}
