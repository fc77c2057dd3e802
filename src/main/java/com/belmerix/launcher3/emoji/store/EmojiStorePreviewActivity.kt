/*
 * createIntent puts a pack's id, name and image into extras, and onCreate shows the image and name
 * straight from those extras. It then fills a four-column grid with the pack's icon names, read by
 * PackSyncHelper.readList inside lifecycleScope, so the load stops with the activity. IconAdapter
 * turns each name into an icon URI within the same pack id and binds it through the adapter's
 * Glide loader.
 */
package com.belmerix.launcher3.emoji.store

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseFeedAdapter
import app.core.EmojiStorePack
import app.core.EmojiStoreHelper
import app.core.EmojiViewHolder
import app.core.PackSyncHelper
import com.android.launcher3.R
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject

/** A store pack's preview: its picture, its name and the emoji it holds. */
@AndroidEntryPoint
class EmojiStorePreviewActivity : Hilt_EmojiStorePreviewActivity() {

    @Inject
    lateinit var emojiStoreHelper: EmojiStoreHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emoji_store_preview)
        // Without a pack id there is nothing to list, so the activity closes right after setting
        // its layout.
        val id = intent.getStringExtra(EXTRA_ID) ?: return finish()
        val image = findViewById<ImageView>(R.id.image)
        // Gives the image the transition name that a shared-element transition must match to
        // animate onto it.
        ViewCompat.setTransitionName(image, "pack_image")
        Glide.with(this).load(intent.getStringExtra(EXTRA_IMAGE)).into(image)
        findViewById<TextView>(R.id.title).text = intent.getStringExtra(EXTRA_NAME)

        val adapter = IconAdapter(id)
        findViewById<RecyclerView>(R.id.recycler_view).let {
            it.layoutManager = GridLayoutManager(this, 4)
            it.adapter = adapter
        }
        lifecycleScope.launch {
            try {
                // The list is read on the IO dispatcher and assigned back on lifecycleScope's main
                // dispatcher, so the adapter is only touched from the UI thread.
                adapter.items = withContext(Dispatchers.IO) { PackSyncHelper.readList(this@EmojiStorePreviewActivity, id).icons }
            } catch (e: Exception) {
                // A failed read is only logged; the grid stays empty.
                Timber.e(e)
            }
        }
    }

    /**
     * An inner class, so it can use the activity as context for iconUri. id is the pack that every
     * listed icon name belongs to.
     */
    private inner class IconAdapter(private val id: String) :
        BaseFeedAdapter<String>(this, Glide.with(this), null) {

        override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int) =
            EmojiViewHolder.createViewHolder(layoutInflater, parent)

        override fun bindItem(holder: RecyclerView.ViewHolder, item: String, position: Int) {
            (holder as EmojiViewHolder).bind(imageLoader, PackSyncHelper.iconUri(this@EmojiStorePreviewActivity, id, item))
        }
    }

    companion object {
        private const val EXTRA_ID = "id"
        private const val EXTRA_NAME = "name"
        private const val EXTRA_IMAGE = "image"

        /**
         * JvmStatic lets Java callers call createIntent on the class itself.
         */
        @JvmStatic
        fun createIntent(context: Context, pack: EmojiStorePack): Intent =
            Intent(context, EmojiStorePreviewActivity::class.java)
                .putExtra(EXTRA_ID, pack.id)
                .putExtra(EXTRA_NAME, pack.name)
                .putExtra(EXTRA_IMAGE, pack.image)
    }
}
