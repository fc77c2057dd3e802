/*
 * Lets the user build an emoji from face, eye and mouth drawables, move and scale the parts, and
 * save the result as a PNG. Tuner pages and the tuner dialog report changes through the
 * TunerCallbacks overrides, which update the image views and guidelines, record slider progress in
 * tunerValues and set hasChanges. Saving starts from the menu and goes through a rewarded-ad
 * prompt; a rewarded video, a hidden interstitial or a fallback then calls saveImage. saveImage
 * waits for storage permission, renders the preview to a bitmap and passes it to the view model,
 * whose callback inserts the emoji. The view fields are bound in onViewCreated, so the callbacks
 * only work after it has run.
 */
package com.belmerix.launcher3.emoji.maker

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.viewpager.widget.ViewPager
import com.android.launcher3.R
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxRewardedAd
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmerix.ads.view.InterstitialAdListenerAdapter
import com.belmerix.ads.view.ReportingRewardedAdListener
import com.belmerix.common_library.helpers.SaveImageHelper
import com.belmerix.common_library.services.permissions.PermissionService
import com.belmerix.launcher3.custom.CustomContentActivity
import com.belmerix.launcher3.emoji.maker.config.MakerConfig
import com.belmerix.launcher3.emoji.maker.dialog.MakerTunerControlsDialog
import com.belmerix.launcher3.settings.Settings
import com.belmerix.utilities.ads.ui.HubInterstitialActivity
import dagger.hilt.android.AndroidEntryPoint
import app.core.Analytics
import app.core.DialogHelper
import app.core.Emoji
import app.core.TunerCallbacks
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class EmojiMakerFragment: Hilt_EmojiMakerFragment(), TunerCallbacks
{
    @Inject lateinit var settings: Settings
    @Inject lateinit var saveImageHelper: SaveImageHelper
    @Inject lateinit var imageReadWritePermissionService: PermissionService

    // Starting drawables, replaced by the *ResChanged callbacks and read by buildParameterString
    // and buildResourceNames when saving.
    private var faceResId: Int = R.drawable.maker_face_1
    private var leftEyeResId: Int = R.drawable.maker_eye_11
    private var rightEyeResId: Int = R.drawable.maker_eye_11
    private var mouthResId: Int = R.drawable.maker_mouth_1
    // A flipped part keeps its scale but has scaleX negated, which mirrors it horizontally.
    private var mouthFlipped: Boolean = false
    private var eyeLeftFlipped: Boolean = false
    private var eyeRightFlipped: Boolean = false
    // Scale factors are slider progress divided by 100, so progress 100 is natural size.
    private var mouthScale: Float = 1.0f
    private var eyeScale: Float = 1.0f
    // Slider progress for the tuner; it is handed to the tuner dialog and written to and read from
    // the instance-state Bundle.
    private val tunerValues: MakerConfig = MakerConfig()

    // Non-null only while the tuner dialog is open; onPrepareOptionsMenu hides the menu while it
    // is set.
    private var tunerDialog: MakerTunerControlsDialog? = null

    // Set by every tuner callback; it decides whether exiting asks for confirmation, is kept
    // across recreation under "changed" and is passed to viewModel.save.
    private var hasChanges: Boolean = false

    private var rewardedAd: MaxRewardedAd? = null

    private lateinit var toolbar: Toolbar
    private lateinit var viewPager: ViewPager

    private lateinit var faceView: ImageView
    private lateinit var mouthView: ImageView

    private lateinit var eyeLeftView: ImageView
    private lateinit var eyeRightView: ImageView

    private lateinit var tunerFab: FloatingActionButton

    private lateinit var eyeLeftGuideline: Guideline
    private lateinit var eyeRightGuideline: Guideline
    private lateinit var eyesVerticalGuideline: Guideline
    private lateinit var mouthHorizontalGuideline: Guideline
    private lateinit var mouthVerticalGuideline: Guideline

    private val viewModel: EmojiMakerViewModel by viewModels()

    private val screenName: String
        get() = "emoji_maker"

    private val interstitialTitle: String
        get() = getString(R.string.interstitial_emoji_maker)

    private val rewardedAdUnitId: String
        get() = getString(R.string.rewarded_video_emoji_maker)

    // Returns the text after the last underscore of the full resource name, so a name ending in
    // "eye_11" gives "11"; with no underscore, lastIndexOf gives -1 and the whole name is
    // returned.
    private fun getResourceSuffix(resourceId: Int): String
    {
        val name = resources.getResourceName(resourceId)
        return name.substring(name.lastIndexOf('_') + 1)
    }

    // Converts the guideline's 0..1 guidePercent to a truncated whole percent, e.g. 0.705 becomes
    // 70; the cast requires the guideline to sit in a ConstraintLayout.
    private fun getGuidePercent(guideline: Guideline): Int
    {
        val layoutParams = guideline.layoutParams as ConstraintLayout.LayoutParams
        return (layoutParams.guidePercent * 100).toInt()
    }

    // Entry names of the four chosen drawables, sent as parameters of the "emoji_maker_saved"
    // analytics event.
    private fun buildResourceNames(): HashMap<String, String>
    {
        val params = HashMap<String, String>()
        params["maker_face"] = resources.getResourceEntryName(faceResId)
        params["maker_mouth"] = resources.getResourceEntryName(mouthResId)
        params["maker_left_eye"] = resources.getResourceEntryName(leftEyeResId)
        params["maker_right_eye"] = resources.getResourceEntryName(rightEyeResId)
        return params
    }

    // Encodes the current design as tag and value pairs joined by '-' and ending in ".png", e.g.
    // "ELDN11-ELGP30-ERDN11-ERGP70-EVGP60-ESC100-…-FDN1.png". Positions come from the live
    // guidelines, while scales come from tunerValues progress rather than the views.
    private fun buildParameterString(): String
    {
        val builder = StringBuilder()
        builder
                .append("ELDN").append(getResourceSuffix(leftEyeResId)).append('-')
                .append("ELGP").append(getGuidePercent(eyeLeftGuideline)).append('-')
                .append("ERDN").append(getResourceSuffix(rightEyeResId)).append('-')
                .append("ERGP").append(getGuidePercent(eyeRightGuideline)).append('-')
                .append("EVGP").append(getGuidePercent(eyesVerticalGuideline)).append('-')
                .append("ESC").append(tunerValues.eyesScaleProgress).append('-')
                .append("MDN").append(getResourceSuffix(mouthResId)).append('-')
                .append("MHGP").append(getGuidePercent(mouthHorizontalGuideline)).append('-')
                .append("MVGP").append(getGuidePercent(mouthVerticalGuideline)).append('-')
                .append("MSC").append(tunerValues.mouthScaleProgress).append('-')
                .append("FDN").append(getResourceSuffix(faceResId)).append(".png")
        return builder.toString()
    }

    // The file name is the current epoch milliseconds plus ".png", so two saves in the same
    // millisecond get the same name.
    private fun createFileName(): String
    {
        val builder = StringBuilder()
        builder.append(System.currentTimeMillis())
            .append(".png")
        return builder.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are never
        // called.
        setHasOptionsMenu(true)
    }

    override fun onPause()
    {
        super.onPause()

        // Closes the tuner when the fragment pauses; the state-loss variant does not throw if the
        // fragment state has already been saved.
        tunerDialog?.dismissAllowingStateLoss()
    }

    override fun onResume()
    {
        super.onResume()

        // Runs on every resume; loadInterstitial itself skips the request when an interstitial for
        // this screen is already loaded or loading.
        loadInterstitial()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.status_bar_fragment)

        toolbar = view.findViewById(R.id.toolbar)

        (activity as CustomContentActivity).setSupportActionBar(toolbar)

        faceView = view.findViewById(R.id.maker_face)
        mouthView = view.findViewById(R.id.maker_mouth)

        eyeLeftView = view.findViewById(R.id.maker_left_eye)
        eyeRightView = view.findViewById(R.id.maker_right_eye)

        eyeLeftGuideline = view.findViewById(R.id.guideline_eye_left)
        eyeRightGuideline = view.findViewById(R.id.guideline_eye_right)
        eyesVerticalGuideline = view.findViewById(R.id.guideline_eyes_vertical)

        mouthHorizontalGuideline = view.findViewById(R.id.guideline_mouth_horizontal)
        mouthVerticalGuideline = view.findViewById(R.id.guideline_mouth_vertical)

        viewPager = view.findViewById(R.id.view_pager)
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not recreate them.
        viewPager.offscreenPageLimit = 3
        // The child fragment manager makes the pages children of this fragment instead of the
        // activity.
        viewPager.adapter = EmojiPagerAdapter(childFragmentManager)

        view.findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(viewPager)

        tunerFab = view.findViewById(R.id.maker_tune)
        tunerFab.setOnClickListener { showTunerDialog() }

        // Back presses go to confirmExit instead of the default pop; the callback is bound to this
        // fragment's lifecycle, so it stops once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this)
        {
            confirmExit()
        }

        // Watching the rewarded video to the end grants the save, and closing it starts loading
        // the next ad.
        val rewardedAd = MaxRewardedAd.getInstance(rewardedAdUnitId, requireActivity())
        rewardedAd.setListener(object : ReportingRewardedAdListener(requireActivity(), rewardedAdUnitId, screenName)
        {
            override fun onAdHidden(ad: MaxAd?)
            {
                super.onAdHidden(ad)
                // Goes through the field rather than the local, which this.rewardedAd is set to at
                // the end of onViewCreated.
                this@EmojiMakerFragment.rewardedAd?.loadAd()
            }

            override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?)
            {
                super.onUserRewarded(ad, reward)
                saveImage()
            }
        })
        rewardedAd.loadAd()

        this.rewardedAd = rewardedAd
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater)
    {
        inflater.inflate(R.menu.activity_emoji_maker, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        // Save does not write the image directly; it first asks whether to watch a rewarded video.
        if (item.itemId == R.id.item_save)
        {
            showRewardDialog()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu)
    {
        // Hides every menu item while the tuner is open; showTunerDialog and the dialog's dismiss
        // listener call invalidateOptionsMenu so this runs again.
        val hasTuner = tunerDialog != null

        for (i in 0 until menu.size())
        {
            menu.getItem(i).isVisible = !hasTuner
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // A non-null Bundle means recreation, so tuner progress and hasChanges are restored and
        // the "opened" event is logged only for a fresh screen.
        if (savedInstanceState != null)
        {
            tunerValues.restoreState(savedInstanceState)

            hasChanges = savedInstanceState.getBoolean("changed", hasChanges)
        }
        else
        {
            Analytics.logEvent(requireActivity(), "emoji_maker_opened")
        }

        return inflater.inflate(R.layout.fragment_emoji_maker, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)

        tunerValues.saveState(outState)
        // Same key that onCreateView reads back.
        outState.putBoolean("changed", hasChanges)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so the permission service can publish the outcome that saveImage
        // observes.
        imageReadWritePermissionService.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun confirmExit()
    {
        // Both paths open CustomContentActivity with argument 3; with unsaved changes this only
        // happens after the user accepts the discard dialog.
        if (hasChanges)
        {
            DialogHelper.createDialog(requireContext(),
                    getString(R.string.discard_changes_alert),
                    null) { _, _ ->
                requireContext().startActivity(CustomContentActivity.createIntent(requireContext(), 3))
            }.show()
        }
        else
        {
            requireContext().startActivity(CustomContentActivity.createIntent(requireContext(), 3))
        }
    }

    private fun showRewardDialog()
    {
        // Watching the ad leads to showRewardedAd, while cancelling only logs a "cancelled" event
        // and saves nothing.
        AlertDialog
            .Builder(requireActivity())
            .setTitle(requireActivity().title)
            .setMessage(R.string.maker_rewarded_video_message)
            .setPositiveButton(R.string.watch_ad) { _, _ -> showRewardedAd() }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                Analytics.logEvent(requireActivity(), "rewarded_video_event", mapOf(
                    "screen" to screenName,
                    "ad_unit" to rewardedAdUnitId,
                    "type" to "cancelled"))

                dialog.cancel()
            }
            .create()
            .show()
    }

    private fun loadInterstitial()
    {
        // The load/loading checks prevent duplicate requests, and isAdded stops requireActivity
        // from throwing when this runs from an ad callback after the fragment is detached.
        if (!HubInterstitialActivity.isLoadedFor(screenName)
            && !HubInterstitialActivity.isLoadingFor(screenName)
            && isAdded)
        {
            HubInterstitialActivity.initAndLoad(
                requireActivity() as CustomContentActivity,
                interstitialTitle,
                screenName,
                object: InterstitialAdListenerAdapter()
                {
                    // When an interstitial closes, the next one is preloaded and the image is
                    // saved, so an interstitial counts as payment for the save.
                    override fun onAdHidden(ad: MaxAd)
                    {
                        loadInterstitial()

                        saveImage()
                    }
                })
        }
    }

    private fun showRewardedAd()
    {
        // Order of choices: a ready rewarded video is shown; otherwise a "not_loaded" event is
        // logged, a reload is requested, and a loaded interstitial is launched, a loading one only
        // triggers an error dialog without saving, and with neither the image is saved at once.
        if (rewardedAd?.isReady == true)
        {
            rewardedAd!!.showAd()
        }
        else
        {
            Analytics.logEvent(requireActivity(), "rewarded_video_event", mapOf(
                "screen" to screenName,
                "ad_unit" to rewardedAdUnitId,
                "type" to "not_loaded"))

            rewardedAd?.loadAd()

            if (HubInterstitialActivity.isLoadedFor(screenName))
            {
                HubInterstitialActivity.launch(requireActivity())
            }
            else if (HubInterstitialActivity.isLoadingFor(screenName))
            {
                DialogHelper.createDialog(requireActivity(), null, getString(R.string.rewarded_video_failed_to_load)) { _, _ -> }
                    .show()
            }
            else
            {
                saveImage()
            }
        }
    }

    // Opens CustomContentActivity with the saved emoji; any exception is logged, reported to
    // Crashlytics and shown to the user as a short toast.
    private fun insertEmoji(emoji: Emoji)
    {
        Timber.d("insertAndFinish: ")

        try
        {
            CustomContentActivity.start(requireContext(), emoji)
        }
        catch (e: Exception)
        {
            Timber.e("insertAndFinish: error inserting emoji, %s", e.message)
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("error inserting emoji", e))

            Toast.makeText(requireContext(), R.string.toast_an_error_occurred, Toast.LENGTH_SHORT).show()
        }
    }

    // The try block only covers setting up the permission observation; the observer body runs
    // later, outside it.
    private fun saveImage()
    {
        Timber.d("saveImage: ")

        try
        {
            val fileName = createFileName()

            val result: LiveData<Boolean> = imageReadWritePermissionService.whenPermissionHasBeenGranted(requireActivity())

            // Renders the preview view into a 256 by 256 bitmap and hands it to the view model
            // with the file name, change flag and parameter string; the view model's callback
            // delivers the resulting Emoji.
            result.observe(this) {
                viewModel.save(
                    fileName,
                    saveImageHelper.convertViewToBitmap(requireView().findViewById(R.id.maker_preview_view), 256, 256),
                    hasChanges,
                    buildParameterString()) {
                    insertEmoji(it)

                    Analytics.logEvent(requireActivity(), "emoji_maker_saved", buildResourceNames())
                }

                // Removing the observers after the first value makes each saveImage call save at
                // most once, even if the LiveData emits again.
                result.removeObservers(this)
            }
        }
        catch (e: Exception)
        {
            Timber.e("saveImage: error saving to media store, %s", e.message)
        }
    }

    private fun showTunerDialog()
    {
        // The viewPager height is passed to the tuner dialog when it is created.
        val height = viewPager.height

        tunerDialog = MakerTunerControlsDialog.create(height, tunerValues)
            .apply {
                // When the dialog closes, the field is cleared, the FAB comes back and the menu is
                // rebuilt, undoing what showTunerDialog does below.
                onDismissListener = DialogInterface.OnDismissListener {
                    tunerDialog = null

                    tunerFab.show()

                    this@EmojiMakerFragment.activity?.invalidateOptionsMenu()
                }
                showTuner(this@EmojiMakerFragment.childFragmentManager)
            }

        tunerFab.hide()

        activity?.invalidateOptionsMenu()
    }

    override fun onFaceResChanged(@DrawableRes resourceId: Int)
    {
        this.faceResId = resourceId
        faceView.setImageResource(resourceId)
        hasChanges = true
    }

    // Progress 80 gives scale 0.8 on both axes, and a flipped eye gets scaleX -0.8.
    override fun onEyeScaleChanged(progress: Int)
    {
        tunerValues.eyesScaleProgress = progress
        eyeScale = progress / 100f
        eyeLeftView.scaleX = if (eyeLeftFlipped) eyeScale * -1 else eyeScale
        eyeLeftView.scaleY = eyeScale
        eyeRightView.scaleX = if (eyeRightFlipped) eyeScale * -1 else eyeScale
        eyeRightView.scaleY = eyeScale
        hasChanges = true
    }

    // Only scaleX changes, keeping the current eye scale and setting its sign from the flip.
    override fun onRightEyeFlippedChanged(flipped: Boolean)
    {
        eyeRightFlipped = flipped
        eyeRightView.scaleX = if (flipped) eyeScale * -1 else eyeScale
        hasChanges = true
    }

    // The mapping is inverted: progress 30 sets guidePercent 0.7, which getGuidePercent later
    // reports as EVGP70.
    override fun onEyesVerticalPositionChanged(progress: Int)
    {
        tunerValues.eyesVerticalProgress = progress
        val layoutParams = eyesVerticalGuideline.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.guidePercent = 1.0f - (progress / 100f)
        // Setting the params back asks the layout to reposition the views constrained to this
        // guideline.
        eyesVerticalGuideline.layoutParams = layoutParams
        hasChanges = true
    }

    override fun onLeftEyeResChanged(@DrawableRes resourceId: Int)
    {
        Timber.d("setEyeLeftResourceId: resourceId = [%s]", resourceId)
        this.leftEyeResId = resourceId
        eyeLeftView.setImageResource(resourceId)
        hasChanges = true
    }

    override fun onRightEyeResChanged(@DrawableRes resourceId: Int)
    {
        Timber.d("setEyeRightResourceId: resourceId = [%s]", resourceId)
        this.rightEyeResId = resourceId
        eyeRightView.setImageResource(resourceId)
        hasChanges = true
    }

    // One slider moves both eyes symmetrically: progress 25 puts the left guideline at 0.25 and
    // the right at 0.75.
    override fun onEyeLeftPositionChanged(progress: Int)
    {
        tunerValues.eyesHorizontalProgress = progress
        var layoutParams = eyeLeftGuideline.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.guidePercent = progress / 100f
        eyeLeftGuideline.layoutParams = layoutParams
        layoutParams = eyeRightGuideline.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.guidePercent = 1.0f - (progress / 100f)
        eyeRightGuideline.layoutParams = layoutParams
        hasChanges = true
    }

    // Progress maps straight to guidePercent, e.g. 50 becomes 0.5.
    override fun onMouthHorizontalPositionChanged(progress: Int)
    {
        tunerValues.mouthHorizontalProgress = progress
        val layoutParams = mouthHorizontalGuideline.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.guidePercent = progress / 100f
        mouthHorizontalGuideline.layoutParams = layoutParams
        hasChanges = true
    }

    // Same straight mapping as the horizontal mouth guideline, e.g. progress 40 becomes 0.4.
    override fun onMouthVerticalPositionChanged(progress: Int)
    {
        tunerValues.mouthVerticalProgress = progress
        val layoutParams = mouthVerticalGuideline.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.guidePercent = progress / 100f
        mouthVerticalGuideline.layoutParams = layoutParams
        hasChanges = true
    }

    // Same scaling rule as the eyes: progress 120 gives 1.2, and scaleX is negated when the mouth
    // is flipped.
    override fun onMouthScaleChanged(progress: Int)
    {
        tunerValues.mouthScaleProgress = progress
        mouthScale = progress / 100f
        mouthView.scaleX = if (mouthFlipped) mouthScale * -1 else mouthScale
        mouthView.scaleY = mouthScale
        hasChanges = true
    }

    // The new mouth drawable is shown at once and will be encoded in MDN on the next save.
    override fun onMouthResChanged(@DrawableRes resourceId: Int)
    {
        this.mouthResId = resourceId
        mouthView.setImageResource(resourceId)
        hasChanges = true
    }
}
