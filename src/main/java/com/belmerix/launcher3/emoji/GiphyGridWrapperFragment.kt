/*
 * Hosts a Giphy grid whose column count comes from the fragment arguments and whose content and
 * pick handler come from fields that newInstance sets. The fragment is its own grid callback and
 * passes each picked Media on to the browser fragment.
 */
package com.belmerix.launcher3.emoji

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.core.BundleBuilder
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.pagination.GPHContent
import com.giphy.sdk.ui.views.GPHGridCallback
import com.giphy.sdk.ui.views.GiphyGridView

/**
 * A browser page of Giphy content in a grid of spanCount columns; a picked GIF goes to the
 * browser.
 */
class GiphyGridWrapperFragment : Fragment(), GPHGridCallback {
    private var browserFragment: EmojiBrowserFragment? = null
    private var content: GPHContent? = null

    companion object {
        fun newInstance(browserFragment: EmojiBrowserFragment, content: GPHContent, spanCount: Int): Fragment =
            GiphyGridWrapperFragment().apply {
                this.browserFragment = browserFragment
                this.content = content
                // Only the column count goes into the arguments. browserFragment and content are
                // plain fields, so on an instance not made by newInstance they are null: the grid
                // gets no content and picks are dropped.
                arguments = BundleBuilder().putInt("span_count", spanCount).build()
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        GiphyGridView(inflater.context).also {
            it.spanCount = requireArguments().getInt("span_count")
            it.callback = this
            it.content = content
        }

    override fun didSelectMedia(media: Media) {
        browserFragment?.onMediaClick(media)
    }
}
