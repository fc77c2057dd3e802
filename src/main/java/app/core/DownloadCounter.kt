package app.core

import android.content.Context

/** How many rewarded videos the user has watched for each store pack, kept across runs. */
object DownloadCounter {

    private fun preferences(context: Context) = context.getSharedPreferences("emoji_pack_unlocks", Context.MODE_PRIVATE)

    fun getCount(context: Context, id: String): Int = preferences(context).getInt(id, 0)

    fun increment(context: Context, id: String) {
        preferences(context).edit().putInt(id, getCount(context, id) + 1).apply()
    }
}
