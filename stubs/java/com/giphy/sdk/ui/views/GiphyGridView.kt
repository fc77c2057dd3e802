/*
 * Setting content fetches the app's base URL plus its path with OkHttp; Gson parses the data array
 * on OkHttp's thread, and the list is swapped in on the main thread. Rows load their fixed_height
 * URL with Glide, and a tap calls callback.
 */
package com.giphy.sdk.ui.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppProvider
import com.bumptech.glide.Glide
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.pagination.GPHContent
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import java.io.IOException

/**
 * Stand-in for the Giphy SDK's GiphyGridView (com.giphy.sdk:ui is not served here): a grid of the
 * GIFs that [content] lists, read from the stand-in server under the app's base URL and shown with
 * Glide; a tap goes to [callback].
 */
class GiphyGridView(context: Context) : RecyclerView(context) {

    private class GiphyList(val data: List<Media>)

    private var media = listOf<Media>()

    var callback: GPHGridCallback? = null

    var spanCount = 2
        set(value) {
            field = value
            layoutManager = GridLayoutManager(context, value)
        }

    var content: GPHContent? = null
        set(value) {
            field = value
            value?.let { load(it) }
        }

    init {
        layoutManager = GridLayoutManager(context, spanCount)
        adapter = object : Adapter<ViewHolder>() {
            override fun getItemCount() = media.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                object : ViewHolder(ImageView(parent.context).apply {
                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 200)
                }) {}

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val item = media[position]
                Glide.with(holder.itemView).load(item.images.fixedHeight?.gifUrl).into(holder.itemView as ImageView)
                holder.itemView.setOnClickListener { callback?.didSelectMedia(item) }
            }
        }
    }

    private fun load(content: GPHContent) {
        val request = Request.Builder().url(AppProvider.getInstance().baseUrl() + content.path).build()
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = Timber.e(e, "giphy list %s", content.path)

            override fun onResponse(call: Call, response: Response) {
                val list = response.use {
                    if (it.isSuccessful) Gson().fromJson(it.body!!.charStream(), GiphyList::class.java).data else emptyList()
                }
                Handler(Looper.getMainLooper()).post {
                    media = list
                    adapter?.notifyDataSetChanged()
                }
            }
        })
    }
}
