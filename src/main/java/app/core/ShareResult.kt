package app.core

import android.net.Uri

/** An emoji and the Uri other apps can read its image from. */
data class ShareResult(val emoji: Emoji, val uri: Uri)
