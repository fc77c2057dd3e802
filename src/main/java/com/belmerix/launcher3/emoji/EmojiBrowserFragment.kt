package com.belmerix.launcher3.emoji

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.core.Emoji
import app.core.EmojiPackList
import com.android.launcher3.R
import com.belmerix.launcher3.emoji.share.EmojiShareActivity
import com.giphy.sdk.core.models.Media
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import java.io.File
import java.io.Reader

/**
 * The hub's emoji browser: tabs over Community, Recent, one page per pack the app holds and the
 * Giphy pages. A picked emoji or GIF opens the share sheet. Opened with an "emoji" argument (a
 * newly made one), it starts on Recent, where that emoji is listed.
 */
@AndroidEntryPoint
class EmojiBrowserFragment : Hilt_EmojiBrowserFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_emoji_browser, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewPager = view.findViewById<ViewPager>(R.id.view_pager)
        val adapter = EmojiPagerAdapter(this, childFragmentManager)
        viewPager.adapter = adapter
        view.findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)
        adapter.setEmojiPacks(loadPacks())
        if (savedInstanceState == null && arguments?.getParcelable<Emoji>("emoji") != null) {
            viewPager.currentItem = 1
        }
    }

    fun onEmojiClick(view: View, emoji: Emoji?, position: Int) {
        emoji?.let { EmojiShareActivity.startForResult(requireActivity(), it, REQUEST_SHARE) }
    }

    fun onMediaClick(media: Media) {
        EmojiShareActivity.startForResult(requireActivity(), media, REQUEST_SHARE)
    }

    /** Downloaded packs, newest first (one folder each, with its list.json), then the bundled ones. */
    private fun loadPacks(): List<EmojiPack> {
        val context = requireContext()
        val stored = File(context.getExternalFilesDir(null), "emoji-packs").listFiles { file -> file.isDirectory }.orEmpty()
            .sortedByDescending { it.lastModified() }
            .mapNotNull { dir -> read(EmojiPack::class.java) { File(dir, "list.json").reader() }?.apply { type = EmojiType.REMOTE } }
        val bundled = read(EmojiPackList::class.java) { context.assets.open("emoji-packs/list.json").reader() }?.packNames.orEmpty()
            .mapNotNull { name ->
                read(EmojiPack::class.java) { context.assets.open("emoji-packs/$name/list.json").reader() }?.apply { type = EmojiType.LOCAL }
            }
        return stored + bundled
    }

    private fun <T> read(type: Class<T>, open: () -> Reader): T? = try {
        open().use { Gson().fromJson(it, type) }
    } catch (e: Exception) {
        Timber.e("read: %s", e.message)
        null
    }

    companion object {
        const val REQUEST_SHARE = 3233
    }
}
