/*
 * Shows the view model's packs in a two-column grid and overlays download progress from its
 * WorkInfo list. Each pack button resolves into either a download or a rewarded ad, whose reward
 * is credited to rewardPack. A "pack" argument is consumed by the first list that contains a
 * match.
 */
package com.belmerix.launcher3.emoji.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import app.core.EmojiStorePack
import app.core.EmojiStoreHelper
import app.core.PackClickListener
import com.android.launcher3.R
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint

/**
 * The packs tab: the store's packs in Featured and More. A locked pack's button plays a rewarded
 * video, each watched one moving its counter; at the unlock count the button downloads the pack.
 * The "pack" argument names a pack (id or name) to scroll to.
 */
@AndroidEntryPoint
class EmojiStoreFragment : Hilt_EmojiStoreFragment(), PackClickListener {

    private val viewModel by viewModels<EmojiStoreViewModel>()

    private lateinit var adapter: EmojiPacksAdapter

    /**
     * Loaded in onViewCreated and loaded again after each ad closes or fails to show; null until
     * then.
     */
    private var rewardedAd: MaxRewardedAd? = null

    /** The pack the rewarded video on screen is for. */
    private var rewardPack: EmojiStorePack? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_emoji_store, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = EmojiPacksAdapter(requireActivity(), this, ::onPackButtonClick)
        view.findViewById<RecyclerView>(R.id.recycler_view).let { list ->
            list.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT).apply {
                spanSizeLookup = adapter.createSpanSizeLookup(SPAN_COUNT)
            }
            list.adapter = adapter
            // After new items are set, the last download infos are applied again so the new items
            // show progress already known. A pending scroll is then tried.
            viewModel.packs.observe(viewLifecycleOwner) { packs ->
                adapter.setItems(packs)
                viewModel.downloads.value?.let(::applyDownloads)
                scrollToPack(list)
            }
        }
        viewModel.downloads.observe(viewLifecycleOwner, ::applyDownloads)
        loadRewardedAd()
    }

    /**
     * Infos for which applyDownload returns null are skipped; the rest set their pack's progress
     * from KEY_PROGRESS, 0 when absent.
     */
    private fun applyDownloads(infos: List<WorkInfo>) {
        for (info in infos) {
            viewModel.applyDownload(info)?.let {
                adapter.updatePackProgress(it, info.progress.getInt(EmojiStorePackSyncWorker.KEY_PROGRESS, 0))
            }
        }
    }

    private fun scrollToPack(list: RecyclerView) {
        // The argument is removed only on a match, so if the pack is not in this list a later
        // packs update can still scroll to it. For example, "pack"="cats" matching the fifth item
        // scrolls to position 4.
        val pack = arguments?.getString("pack") ?: return
        for (i in 0 until adapter.itemCount) {
            val item = adapter.getItem(i)
            if (item is EmojiPacksAdapter.PackAdapterItem && (item.emojiPack.id == pack || item.emojiPack.name == pack)) {
                list.scrollToPosition(i)
                arguments?.remove("pack")
                return
            }
        }
    }

    override fun onPackClick(image: ImageView, pack: EmojiStorePack, position: Int) {
        EmojiStoreHelper(requireActivity()).openPreview(image, pack)
    }

    private fun onPackButtonClick(button: MaterialCardView, pack: EmojiStorePack) {
        // There are three cases. If the view model accepts the download, the item is refreshed.
        // Otherwise a ready ad is shown for this pack. Otherwise a load is requested and the user
        // is told there is no video.
        if (viewModel.download(pack)) {
            adapter.notifyPackChanged(pack)
        } else if (rewardedAd?.isReady == true) {
            rewardPack = pack
            rewardedAd?.showAd()
        } else {
            rewardedAd?.loadAd()
            Toast.makeText(requireContext(), R.string.emoji_store_no_video, Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadRewardedAd() {
        val ad = MaxRewardedAd.getInstance(getString(R.string.rewarded_video_emoji_store), requireActivity())
        ad.setListener(object : MaxRewardedAdListener {
            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                // The reward goes to the pack saved when the ad was shown; with none saved it is
                // ignored.
                rewardPack?.let {
                    viewModel.onAdWatched(it)
                    adapter.notifyPackChanged(it)
                }
            }

            override fun onAdHidden(ad: MaxAd) {
                // Once the ad closes, the pack is forgotten and the next ad is loaded, so a button
                // can show one again.
                rewardPack = null
                rewardedAd?.loadAd()
            }

            // A failed display is handled as a close, so the pack is forgotten and a new load
            // begins.
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = onAdHidden(ad)
            override fun onRewardedVideoStarted(ad: MaxAd) {}
            override fun onRewardedVideoCompleted(ad: MaxAd) {}
            override fun onAdLoaded(ad: MaxAd) {}
            override fun onAdDisplayed(ad: MaxAd) {}
            override fun onAdClicked(ad: MaxAd) {}
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
        })
        ad.loadAd()
        rewardedAd = ad
    }

    companion object {
        private const val SPAN_COUNT = 2
    }
}
