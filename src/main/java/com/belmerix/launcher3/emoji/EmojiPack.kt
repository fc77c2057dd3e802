package com.belmerix.launcher3.emoji

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A pack as its list.json describes it: a name and its icon file names. The type says whether it
 * is bundled in the assets or downloaded.
 */
@Parcelize
data class EmojiPack(
    val name: String? = null,
    val icons: List<String> = emptyList(),
    var type: EmojiType = EmojiType.LOCAL
) : Parcelable
