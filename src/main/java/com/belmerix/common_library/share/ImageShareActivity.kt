/*
 * Hosts the image share screen. newInstance puts a ShareInfo parcelable and an int type tag into
 * the intent. onCreate reads them only while the view model has no info yet: setInitialValues
 * picks the matching parcelable, starts that type's image load on ShareViewModel, and copies the
 * info and message in. Ads are then configured from that info, and the coordinator shows the first
 * screen on a fresh start. Back presses go to the coordinator, and permission results are
 * forwarded both to the injected service and to the ShareFragment's own.
 */
package com.belmerix.common_library.share

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.belmerix.common_library.R
import com.belmerix.common_library.databinding.ImageShareActivityBinding
import androidx.activity.viewModels
import com.belmerix.common_library.networking.DefaultShareApiService
import com.belmerix.common_library.services.permissions.PermissionService
import com.belmerix.common_library.share.coordinator.ShareCoordinator
import com.belmerix.common_library.share.data.ShareInfo
import com.belmerix.common_library.share.data.UnsplashWithDefaultRemoteInitial
import com.belmerix.common_library.share.data.UnsplashWithLocalInitial
import com.belmerix.common_library.share.data.UnsplashWithRandomInitial
import com.belmerix.common_library.share.data.UnsplashWithRemoteInitial
import com.belmerix.common_library.share.data.enums.ShareInfoType
import com.belmerix.common_library.share.fragments.ShareFragment
import com.belmerix.utilities.ads.view.HubAdView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ImageShareActivity : Hilt_ImageShareActivity() {

    /** The view model holding the share data */
    private val viewModel : ShareViewModel by viewModels()
    private lateinit var binding : ImageShareActivityBinding


    @Inject lateinit var imageReadWritePermissionService: PermissionService
    @Inject lateinit var coordinator: ShareCoordinator
    @Inject lateinit var apiService: DefaultShareApiService

    //region SETUP
    companion object {
        /**
         * Both keys must match between newInstance and setInitialValues, which read the extras
         * back.
         */
        private const val EXTRA_INFO = "e_i"
        private const val EXTRA_TYPE = "e_t"


        /**
         * Create a new instance of this with data being put into the intent.
         * This is ESSENTIAL as viewModels rely on having data to function.
         */
        fun newInstance(context: Context, info: ShareInfo): Intent {
            val intent = Intent(context, ImageShareActivity::class.java)
            // If info matches none of these branches, no extras are added, and setInitialValues
            // then throws because intent.extras is null.
            when (info) {
                is UnsplashWithDefaultRemoteInitial -> {
                    val extras = bundleOf(EXTRA_TYPE to ShareInfoType.DEFAULT_REMOTE.value, EXTRA_INFO to info)
                    intent.putExtras(extras)
                }
                is UnsplashWithRemoteInitial -> {
                    val extras = bundleOf(EXTRA_TYPE to ShareInfoType.FROM_REMOTE.value, EXTRA_INFO to info)
                    intent.putExtras(extras)
                }
                is UnsplashWithLocalInitial -> {
                    val extras = bundleOf(EXTRA_TYPE to ShareInfoType.FROM_LOCAL.value, EXTRA_INFO to info)
                    intent.putExtras(extras)
                }
                is UnsplashWithRandomInitial -> {
                    val extras = bundleOf(EXTRA_TYPE to ShareInfoType.RANDOM_INITIAL_IMAGE.value, EXTRA_INFO to info)
                    intent.putExtras(extras)
                }
            }


            return intent
        }

    }

    private fun loadAds() {
        // Guards every read of viewModel.info, which is only usable after setInitialValues has
        // assigned it.
        if (viewModel.isInfoAvailable) {
            findViewById<HubAdView>(R.id.ad_view).setAdUnitId(viewModel.info.adUnitId)
            findViewById<HubAdView>(R.id.ad_view).setScreenName(viewModel.info.adScreenName)
            findViewById<HubAdView>(R.id.ad_view).loadWithLifecycle(lifecycle)
        }
    }

    /**
     * Note: Setting initial values are the key to having this activity work as intended
     */
    private fun setInitialValues() {
        // The throw fires when the intent has no extras or when fromValue yields null for the
        // stored tag.
        val type = intent.extras?.getInt(EXTRA_TYPE)?.run {
            ShareInfoType.fromValue(this)
        } ?: throw IllegalArgumentException("Info cannot be null. Please check your instantiation of ${ImageShareActivity::class.java.simpleName}")

        // Each branch reads the parcelable class newInstance paired with that tag and starts its
        // load. FROM_REMOTE downloads backGroundImageUrl, DEFAULT_REMOTE fetches the topic images
        // and picks a default, and FROM_LOCAL decodes the resource synchronously on this thread.
        val info : ShareInfo? = when (type) {
            ShareInfoType.FROM_REMOTE -> {
                intent.extras?.getParcelable<UnsplashWithRemoteInitial>(EXTRA_INFO)?.apply {
                    viewModel.downloadMainImage(this@ImageShareActivity, backGroundImageUrl)
                }
            }
            ShareInfoType.DEFAULT_REMOTE -> {
                intent.extras?.getParcelable<UnsplashWithDefaultRemoteInitial>(EXTRA_INFO)?.apply {
                    viewModel.getOtherImagesAndSetDefault(this@ImageShareActivity, collectionTopic)
                }
            }
            ShareInfoType.FROM_LOCAL -> {
                intent.extras?.getParcelable<UnsplashWithLocalInitial>(EXTRA_INFO)?.apply {
                    viewModel.localBitmap = BitmapFactory.decodeResource(resources, backGroundImageResId)
                }
            }
            ShareInfoType.RANDOM_INITIAL_IMAGE -> {
                // The random load starts before the parcelable is read, so it runs even when info
                // turns out null and the method throws below.
                viewModel.getRandomInitialImage(this@ImageShareActivity)
                intent.extras?.getParcelable<UnsplashWithRandomInitial>(EXTRA_INFO)
            }
        }

        if (info != null) {
            viewModel.info = info

            // DEFAULT_REMOTE already called getOtherImagesAndSetDefault with the same
            // collectionTopic, so it is skipped here.
            if (type != ShareInfoType.DEFAULT_REMOTE) {
                viewModel.getOtherImages(viewModel.info.collectionTopic)
            }

            viewModel.messageText = viewModel.info.message
        }
        else throw IllegalArgumentException("Info cannot be null. Type was ${type::class.java.name} but no matching parcelable " +
                "was found for info. Please check your instantiation of ${ImageShareActivity::class.java.simpleName}")

    }
    //endregion SETUP


    //region DISPLAY
    override fun onBackPressed() {
        // super is not called, so the coordinator alone decides whether to pop a screen or finish.
        coordinator.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImageShareActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The view model outlives configuration changes, so after recreation info is already set
        // and the loads are not restarted.
        if (!viewModel.isInfoAvailable) {
            setInitialValues()
        }

        // Must come after setInitialValues; otherwise isInfoAvailable is false on first launch and
        // no ad loads.
        loadAds()

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // Runs on first creation only: after recreation the fragment manager restores the screens.
        if (savedInstanceState == null) coordinator.showInitialScreen()

        // Set after setSupportActionBar, since supportActionBar is null before that call.
        supportActionBar?.title = ""
    }

    //endregion DISPLAY

    //region REQUESTS
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Each service compares requestCode with its own REQUEST_CODE, so forwarding to both is
        // harmless when only one asked.
        imageReadWritePermissionService.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The graph gives the editor its own service, which is the one that asked.
        (supportFragmentManager.findFragmentByTag(ShareFragment::class.java.simpleName) as? ShareFragment)
            ?.imageReadWritePermissionService?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }



    //endregion REQUESTS


}
