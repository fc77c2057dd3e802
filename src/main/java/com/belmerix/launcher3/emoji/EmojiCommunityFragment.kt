package com.belmerix.launcher3.emoji

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.core.Emoji
import app.core.EmojiAdapter
import app.core.EmojiFragmentHost
import app.core.EmojiItem
import app.core.FeedItem
import app.core.ItemClickListener
import com.belmerix.common_library.networking.LoadingStatus
import com.belmerix.launcher3.api.EmojiResponse
import dagger.hilt.android.AndroidEntryPoint

/**
 * The browser's "Community" page: emoji that users uploaded to the emoji server, a page at a time.
 * Scrolling to the end asks for the next page with the token of the last one; a page without a
 * token is the last.
 */
@AndroidEntryPoint
class EmojiCommunityFragment : Hilt_EmojiCommunityFragment(), ItemClickListener, EmojiFragmentHost {

    companion object {
        fun newInstance(): Fragment = EmojiCommunityFragment()
    }

    private val viewModel by viewModels<EmojiCommunityViewModel>()

    private val adapter by lazy { EmojiAdapter(requireActivity(), this, this) }

    /** The last page shown; the view model hands it again when the view is made anew. */
    private var lastPage: EmojiResponse? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.adapter = adapter

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val token = lastPage?.continuationToken
                if (token != null && !recyclerView.canScrollVertically(1) && viewModel.status.value is LoadingStatus.Complete) {
                    viewModel.loadPage(token)
                }
            }
        })

        viewModel.status.observe(viewLifecycleOwner) { status ->
            if (status is LoadingStatus.Complete && status.data !== lastPage) {
                lastPage = status.data
                adapter.items = adapter.items + status.data.page.map { url ->
                    EmojiItem(1, Emoji(EmojiType.COMMUNITY).apply { iconName = url })
                }
                binding.empty.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
            }
        }

        if (viewModel.status.value == null) {
            viewModel.loadPage(null)
        }
    }

    override fun onItemClick(view: View, item: FeedItem, position: Int) {
        if (item is EmojiItem) {
            dispatchEmojiClick(view, item.emoji)
        }
    }

    override fun onItemLongClick(view: View, item: FeedItem, position: Int) = false
}
