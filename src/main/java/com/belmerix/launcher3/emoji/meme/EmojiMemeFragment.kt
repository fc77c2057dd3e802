/*
 * Lets the user build a meme image from an emoji and a line of text, then save or share it as a
 * PNG. On view creation it loads emoji packs from external storage and from assets into a
 * ViewPager with icon tabs. Clicking an emoji (onEmojiClick) draws it into eleven image slots over
 * a palette-derived radial gradient and enables the text field. The backgroundChanged and
 * textChanged flags decide whether the save and share menu items show and whether going back
 * prompts to discard, and they survive recreation through the saved state. Save and share first
 * wait on the permission service's LiveData, then hand off to the capture observers, which render
 * the frame through captureMemeBitmap and store it through the view model.
 */
package com.belmerix.launcher3.emoji.meme

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TableLayout
import android.widget.Toast

import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.palette.graphics.Palette
import androidx.viewpager.widget.ViewPager

import com.android.launcher3.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.belmerix.common_library.helpers.SaveImageHelper
import com.belmerix.common_library.services.permissions.PermissionService
import com.belmerix.launcher3.custom.CustomContentActivity
import com.belmerix.launcher3.emoji.EmojiPack
import com.belmerix.launcher3.emoji.EmojiType
import com.belmerix.tutorial.bubble.TutorialBubble
import com.belmerix.tutorial.bubble.target.ActionItemTarget
import com.belmerix.tutorial.bubble.utils.TutorialBubbleManager

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.io.FileReader
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import app.core.ColorUtils
import app.core.DialogHelper
import app.core.Emoji
import app.core.EmojiClickListener
import app.core.EmojiImageLoader
import app.core.EmojiPackList
import app.core.PackPagerAdapter
import app.core.ViewUtils

import timber.log.Timber

/**
 * Implements EmojiClickListener so that an emoji click drives the preview through onEmojiClick.
 */
@AndroidEntryPoint
class EmojiMemeFragment : Hilt_EmojiMemeFragment(), EmojiClickListener<Emoji> {

    /**
     * Supplies the LiveData that saveImage and shareImage wait on before capturing;
     * onRequestPermissionsResult forwards permission results to it.
     */
    @Inject
    lateinit var imageReadWritePermissionService: PermissionService
    /**
     * Used by ShareResultObserver to start sharing a stored image.
     */
    @Inject
    lateinit var saveImageHelper: SaveImageHelper

    private val gson = Gson()
    /**
     * The same placeholder covers a tab icon that is still loading, has a null model or fails to
     * load.
     */
    private val glideOptions = RequestOptions()
        .placeholder(R.drawable.emoji_tab_pack_placeholder)
        .fallback(R.drawable.emoji_tab_pack_placeholder)
        .error(R.drawable.emoji_tab_pack_placeholder)
    /**
     * Loaded packs in tab order, storage packs first and then asset packs; the adapter, updateTabs
     * and the page listener all index into this list by position.
     */
    private val packs = ArrayList<EmojiPack>()
    private lateinit var memeImageFrame: ViewGroup
    private lateinit var memeText: EditText
    private lateinit var progressBar: ProgressBar
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var pagerAdapter: PackPagerAdapter
    private lateinit var toolbar: Toolbar
    /**
     * Last emoji chosen; saved in onSaveInstanceState and redrawn in onViewCreated after
     * recreation.
     */
    private var selectedEmoji: Emoji? = null
    /**
     * Set when an emoji is placed. Together with textChanged it makes save and share visible, and
     * on its own it makes back press ask before discarding. Internal so SaveResultObserver can
     * clear it after a save.
     */
    internal var backgroundChanged = false
    /**
     * True while the meme text is non-empty; internal so SaveResultObserver can clear it.
     */
    internal var textChanged = false

    /**
     * Internal so the capture observers can call saveMemeToPictures.
     */
    internal val viewModel by viewModels<EmojiMemeViewModel>()

    /**
     * Records whether the grey pack-8 background is showing, so that leaving pack 8 fades back
     * only once.
     */
    private var pack8Selected = false


    /**
     * Wrap-content image view used as a custom tab view.
     */
    private fun createImageView(): ImageView{
        val imageView = ImageView(requireActivity())
        val layoutParams = TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,TableLayout.LayoutParams.WRAP_CONTENT)
        imageView.layoutParams = layoutParams
        return imageView
    }

    private fun createTabIcon(emojiPack: EmojiPack): ImageView {
        val view = createImageView()
        val config: Configuration? =this.context?.getResources()?.configuration
        // Masks uiMode down to its night bits; this is null when the fragment has no context, and
        // null never equals UI_MODE_NIGHT_YES.
        val nightMode =  config?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
        if( nightMode == Configuration.UI_MODE_NIGHT_YES && emojiPack.name =="emoji_pack_8")
        {
            view.setColorFilter(Color.WHITE)// whiten the pack icon for night theme.
        }
        Glide.with(view)
            .load(EmojiImageLoader.getPackIcon(requireActivity(), emojiPack))
            .apply(glideOptions)
            .into(view)
        return view
    }

    /**
     * Hides the soft keyboard of whichever view has focus; does nothing if no view does.
     */
    private fun hideKeyboard() {
        val view = requireActivity().currentFocus
        if (view != null) {
            val imm = requireActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * The adapter is built against the activity's fragment manager, and the packs are pushed into
     * it by loadAllPacks right after it is attached.
     */
    private fun initViewPager() {
        Timber.d("initViewPager: ")
        val pagerAdapter = PackPagerAdapter(activity as CustomContentActivity,
            requireActivity().supportFragmentManager)
        viewPager.adapter = pagerAdapter
        this.pagerAdapter = pagerAdapter
        loadAllPacks()
    }

    /**
     * Rebuilds the list from scratch, so a repeat call does not duplicate packs. updateTabs runs
     * only after the adapter has the packs, and it decorates whatever tabs exist at that point.
     */
    private fun loadAllPacks() {
        packs.clear()
        packs.addAll(loadPacksFromStorage())
        packs.addAll(loadPacksFromAssets())
        progressBar.visibility = View.GONE

        pagerAdapter.setPacks(packs)
        updateTabs()
    }

    /**
     * Reads emoji-packs/<packName>/list.json from assets. Any failure, such as a missing file or
     * bad JSON, is logged and yields null, so the caller skips that pack.
     */
    private fun loadPackFromAssets(packName: String): EmojiPack? {
        return try{
            val reader = InputStreamReader(requireActivity().assets.open("emoji-packs/$packName/list.json"))
            reader.use { gson.fromJson(it, EmojiPack::class.java) }
        } catch (e: Exception) {
            Timber.e("loadPackFromAssets: error loading pack from assets, %s", e.message)
            null
        }
    }

    /**
     * Same as loadPackFromAssets, but reads the list.json inside a pack directory on external
     * storage.
     */
    private fun loadPackFromStorage(packDir: File): EmojiPack? {
        return try{
            val reader = FileReader(File(packDir, "list.json"))
            reader.use { gson.fromJson(it, EmojiPack::class.java) }
        } catch (e: Exception) {
            Timber.e("loadPackFromStorage: error loading pack from storage, %s", e.message)
            null
        }
    }

    /**
     * The top-level assets list names the packs. Each named pack is loaded and marked LOCAL, and
     * mapNotNull drops any that fail. If the top-level list itself cannot be read, no asset packs
     * are shown.
     */
    private fun loadPacksFromAssets(): List<EmojiPack> {
        Timber.d("loadPacksFromAssets: ")
        return try {
            val reader = InputStreamReader(requireActivity().assets.open("emoji-packs/list.json"))
            reader.use {
                gson.fromJson(reader, EmojiPackList::class.java).packNames.mapNotNull { name ->
                    loadPackFromAssets(name)?.apply { type = EmojiType.LOCAL }
                }
            }
        } catch (e: Exception) {
            Timber.e("loadPacksFromAssets: error loading packs from assets, %s", e.message)
            emptyList()
        }
    }

    /**
     * Each subdirectory of emoji-packs in the app's external files dir is one pack, marked REMOTE.
     * A missing dir, or one with no subdirectories, gives an empty list.
     */
    private fun loadPacksFromStorage(): List<EmojiPack> {
        Timber.d("loadPacksFromStorage: ")
        val packsDir = File(requireActivity().getExternalFilesDir(null), "emoji-packs")
        if (packsDir.exists()) {
            val packDirs = packsDir.listFiles(fun(file: File): Boolean = file.isDirectory)
            if (!packDirs.isNullOrEmpty()) {
                // Newest packs first
                val sortedDirs = packDirs.sortedWith(Comparator { o1, o2 -> o1.lastModified().compareTo(o2.lastModified()) })
                // Example: dirs modified at times 1, 3 and 2 sort ascending to 1, 2, 3, and
                // asReversed returns 3, 2, 1. Packs that fail to load are dropped before the
                // reversal.
                return sortedDirs.mapNotNull {
                    loadPackFromStorage(it)?.apply { type = EmojiType.REMOTE }
                }.asReversed()
            }
        }
        return emptyList()
    }

    /**
     * Going back prompts only when an emoji has been placed; text alone does not trigger it.
     * Confirming, or having no emoji placed, starts CustomContentActivity with the argument 3.
     */
    private fun confirmDiscardAndExit() {
        if (backgroundChanged) {
            DialogHelper.createConfirmDialog(requireContext(), getString(R.string.discard_changes_alert), null
            ) { _, _ -> requireContext().startActivity(CustomContentActivity.createIntent(requireContext(), 3)) }
                .show()
        } else requireContext().startActivity(CustomContentActivity.createIntent(requireContext(), 3))
    }

    /**
     * A touch-down on the meme frame dismisses the keyboard and is consumed; other actions fall
     * through.
     */
    private fun onMemeTouch(view: View, event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            hideKeyboard()
            return true
        }
        return false
    }

    /**
     * An Enter key-down closes the keyboard and is consumed, so the text field does not receive
     * it.
     */
    private fun onMemeKey(view: View, keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            hideKeyboard()
            return true
        }
        return false
    }

    /**
     * The cursor shows only while the text field has focus.
     */
    private fun onMemeFocusChanged(view: View, hasFocus: Boolean) {
        memeText.isCursorVisible = hasFocus
    }

    /**
     * Nothing happens unless the meme frame is visible. The capture waits until the permission
     * LiveData emits, and then SaveCaptureObserver captures and saves. An exception thrown during
     * this setup shows a generic error toast.
     */
    private fun saveImage() {
        Timber.d("saveImage: ")
        try {
            if (memeImageFrame.visibility == View.VISIBLE) {
                val liveData = imageReadWritePermissionService.whenPermissionHasBeenGranted(requireActivity())
                liveData.observe(this, SaveCaptureObserver(liveData, this, this))
            }
        } catch (e: Exception) {
            Timber.e("saveImage: error saving image, %s", e.message)
            Toast.makeText(
                requireActivity(),
                R.string.toast_an_error_occurred,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Records the emoji at once, then loads its bitmap asynchronously; the views change only when
     * that load completes.
     */
    private fun showSelectedEmoji(emoji: Emoji) {
        selectedEmoji = emoji
        Glide.with(this)
            .asBitmap()
            .load(EmojiImageLoader.getEmojiImage(requireActivity(), emoji))
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // All eleven emoji slots show the same bitmap and are made visible.
                    for (id in emojiIds) {
                        view?.findViewById<View>(id)?.visibility = View.VISIBLE
                        (view?.findViewById<View>(id) as ImageView).setImageBitmap(resource)
                    }
                    // Colour order is light vibrant, else light muted, else defaultColor; any
                    // Palette failure also falls back to defaultColor.
                    val color = try {
                        val palette = Palette.from(resource).generate()
                        palette.getLightVibrantColor(palette.getLightMutedColor(defaultColor))
                    } catch (e: Exception) {
                        defaultColor
                    }
                    // Builds a radial gradient from the colour passed through
                    // ColorUtils.adjustAlpha with 0.2f at the centre out to the full colour, and
                    // draws it into emoji_bg.
                    val drawable = GradientDrawable()
                    drawable.setColors(
                        intArrayOf(
                            ColorUtils.adjustAlpha(color, 0.2f),
                            color
                        )
                    )
                    drawable.gradientType = GradientDrawable.RADIAL_GRADIENT
                    (view?.findViewById<View>(R.id.emoji_bg) as ImageView).setImageDrawable(
                        drawable
                    )
                    // Rebuilds the menu so onPrepareOptionsMenu re-evaluates whether save and
                    // share are visible.
                    requireActivity().invalidateOptionsMenu()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

            })
    }

    /**
     * Gives tab i the icon of packs[i] and tags it with the pack name; an index with no tab is
     * skipped.
     */
    private fun updateTabs() {
        var i = 0
        val length = packs.size
        while (i < length) {
            val tab = tabLayout.getTabAt(i)
            if (tab != null) {
                val emojiPack = packs[i]
                tab.tag = emojiPack.name
                tab.customView = createTabIcon(emojiPack)
            }
            i++
        }
    }

    /**
     * Mirrors saveImage, but ShareCaptureObserver stores the image and then shares its Uri. Setup
     * errors show the activity-not-found toast.
     */
    private fun shareImage() {
        Timber.d("shareImage: ")
        try {
            if (memeImageFrame.visibility == View.VISIBLE) {
                val liveData = imageReadWritePermissionService.whenPermissionHasBeenGranted(requireActivity())
                liveData.observe(this, ShareCaptureObserver(liveData, this, this))
            }
        } catch (e: Exception) {
            Timber.e("shareImage: error sharing image, %s", e.message)
            Toast.makeText(requireActivity(), R.string.toast_activity_not_found, Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Hides the cursor and detaches the frame background so that neither appears in the image,
     * then restores both. The cursor is made visible again whatever the focus state.
     */
    internal fun captureMemeBitmap(): Bitmap {
        memeText.isCursorVisible = false
        val background = memeImageFrame.background
        memeImageFrame.background = null
        val capture = renderViewToBitmap(memeImageFrame)
        memeImageFrame.background = background
        memeText.isCursorVisible = true
        return capture
    }

    /**
     * Builds the timestamp as year_month_day-hour:minute:second with Locale.ROOT, so the digits
     * don't vary with the device locale. Two saves within the same second get the same name.
     */
    internal fun buildFileName(): String {
        val dateString = SimpleDateFormat("yyyy_MM_dd-HH:mm:ss", Locale.ROOT).format(Date())
        return "Emoji Meme - $dateString.png"
    }

    /**
     * Placing an emoji marks the background as changed and unlocks the text field, which stays
     * disabled until then.
     */
    override fun onEmojiClick(view: View, item: Emoji, position: Int) {
        showSelectedEmoji(item)
        backgroundChanged = true
        memeText.setHint("Now tap to change text.")
        memeText.setEnabled(true)
        (activity as CustomContentActivity).invalidateOptionsMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ensure the fragment participates in the options menu
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.activity_emoji_meme, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Restores the selection and both flags on recreation; the emoji_meme_opened event is logged
     * only on a fresh start.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (savedInstanceState != null) {
            selectedEmoji =
                savedInstanceState.getParcelable("selected_emoji")
            backgroundChanged =
                savedInstanceState.getBoolean("background_changed", backgroundChanged)
            textChanged = savedInstanceState.getBoolean("text_changed", textChanged)
        } else {
            (activity as CustomContentActivity).onEvent("emoji_meme_opened")
        }
        return inflater.inflate(R.layout.fragment_emoji_meme, container, false)
    }

    /**
     * Save and share are handled here; any other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var isHandled = true
        when (item.itemId) {
            R.id.item_save -> {
                saveImage()
            }
            R.id.item_share -> {
                shareImage()
            }
            else -> {
                isHandled = super.onOptionsItemSelected(item)
            }
        }
        return isHandled
    }

    /**
     * Save and share appear only when an emoji is placed and the text is non-empty.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.item_save)
            .setVisible(backgroundChanged && textChanged)
        menu.findItem(R.id.item_share)
            .setVisible(backgroundChanged && textChanged)

        // Runs after the toolbar lays out, when the share item can be located as a bubble target.
        // If building the bubble throws, the error is logged and the share_emoji_meme bubble state
        // is reset through TutorialBubbleManager.
        ViewUtils.doOnLayout(toolbar) {
            if (backgroundChanged && textChanged) {
                val activity = requireActivity()

                val shouldShow =
                    TutorialBubbleManager.shouldShowBubble(activity, "share_emoji_meme")
                if (shouldShow) {
                    runCatching {
                        val target = ActionItemTarget(toolbar, R.id.item_share)
                        TutorialBubble.simple(target, getString(R.string.share_your_meme))
                            .setDismissible(true)
                    }.onFailure { t ->
                        Timber.e("onPrepareOptionsMenu: error showing share tutorial. %s", t.message)
                        TutorialBubbleManager.reset(requireActivity(), "share_emoji_meme")
                    }
                }
            }
        }
    }

    /**
     * Forwards results to the permission service, which drives the LiveData that saveImage and
     * shareImage observe.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        imageReadWritePermissionService.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * These keys match the ones read back in onCreateView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("selected_emoji", selectedEmoji)
        outState.putBoolean("background_changed", backgroundChanged)
        outState.putBoolean("text_changed", textChanged)
    }
    /**
     * Registered only in night mode. It fades the pager background over 500 ms from its current
     * drawable (transparent if none) to light grey when pack 8 is selected, and to dark grey when
     * the user leaves pack 8.
     */
    private val pageChangeListener : ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener{
        override fun onPageScrollStateChanged(state: Int) {
        }
        override fun onPageSelected(position: Int) {
            // The position indexes packs, so the adapter's pages must stay in the same order as
            // packs.
            val backgroundFrom: Drawable = viewPager.background ?: ColorDrawable(Color.TRANSPARENT)
            if (packs[position].name == "emoji_pack_8") {
                // Emoji pack 8 gets a light grey background.
                val backgroundTo: Drawable = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.md_grey_200_dark))
                val td = TransitionDrawable(arrayOf(backgroundFrom, backgroundTo))
                viewPager.background = td
                td.startTransition(500)
                pack8Selected = true
            }
            else
            {
                if(pack8Selected)
                {
                    // The background is changed back if user swipes from pack 8 to another pack.
                    val backgroundTo: Drawable = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.md_grey_800_dark))
                    val td = TransitionDrawable(arrayOf(backgroundFrom, backgroundTo))
                    viewPager.background = td
                    td.startTransition(500)
                    pack8Selected = false
                }
            }
        }
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }
    }
    /**
     * Order matters here. Views are bound before their listeners are set. The page listener is
     * added before setupWithViewPager and initViewPager. A restored emoji is redrawn only after
     * the pager and the text field exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.status_bar_fragment)
        progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)
        toolbar = view.findViewById(R.id.toolbar)
        (activity as CustomContentActivity).setSupportActionBar(toolbar)

        // The callback is tied to this fragment's lifecycle and sends back presses through the
        // discard check while the fragment is started.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(this) { confirmDiscardAndExit() }

        memeImageFrame = view.findViewById(R.id.image_frame)
        memeImageFrame.setOnTouchListener { view, event -> onMemeTouch(view, event) }
        memeText = view.findViewById<EditText>(R.id.meme_text)
        memeText.setOnKeyListener { view, keyCode, event -> onMemeKey(view, keyCode, event) }
        memeText.setOnFocusChangeListener { view, hasFocus -> onMemeFocusChanged(view, hasFocus) }
        memeText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Clearing the text hides save and share again through invalidateOptionsMenu.
                textChanged = s.isNullOrEmpty().not()
                requireActivity().invalidateOptionsMenu()
            }
        })
        // The text stays locked until an emoji is chosen.
        memeText.setEnabled(false)

        viewPager = view.findViewById<ViewPager>(R.id.view_pager)
        tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)

        val config: Configuration? = this.context?.getResources()?.configuration
        val nightMode =  config?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)

        // The pager background fades only in night mode.
        if(nightMode == Configuration.UI_MODE_NIGHT_YES)
        {
            viewPager.addOnPageChangeListener(pageChangeListener)
        }
        tabLayout.setupWithViewPager(viewPager, true)
        initViewPager()
        // A restored emoji is shown and its text field unlocked, as onEmojiClick would do.
        selectedEmoji?.let {
            showSelectedEmoji(it)
            memeText.setEnabled(true)
        }
    }

    companion object {
        /**
         * Eleven slots, each showing the selected emoji.
         */
        private val emojiIds =
            intArrayOf(R.id.emoji_0, R.id.emoji_1, R.id.emoji_2, R.id.emoji_3, R.id.emoji_4, R.id.emoji_5, R.id.emoji_6, R.id.emoji_7, R.id.emoji_8, R.id.emoji_9, R.id.emoji_10)
        /**
         * Fallback colour used when Palette finds no light colour or fails.
         */
        private val defaultColor = Color.parseColor("#4343A4")

        /**
         * Needs a measured view, because a zero width or height makes createBitmap throw.
         */
        private fun renderViewToBitmap(view: View): Bitmap {
            var width = view.measuredWidth
            var height = view.measuredHeight
            val capture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(capture)
            if (view.background != null) {
                view.background!!.draw(canvas)
            }
            view.draw(canvas)
            // Caps the longer side at 512 and keeps the aspect ratio; a square view takes the
            // height branch. Example: 1080x720 gives a scale of 512/1080, or about 512x341;
            // 400x300 is left unscaled.
            if (width > height) {
                if (width > 512) {
                    val scale = 512.toFloat() / width
                    width = (width * scale).toInt()
                    height = (height * scale).toInt()
                }
            } else if (height > 512) {
                val scale = 512.toFloat() / height
                width = (width * scale).toInt()
                height = (height * scale).toInt()
            }
            // Scales with filtering; when no scaling is needed, the size equals the capture's.
            return Bitmap.createScaledBitmap(capture, width, height, true)
        }
    }

}
