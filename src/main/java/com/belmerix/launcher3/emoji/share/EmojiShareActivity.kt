/*
 * Shows a preview of one emoji, media item or image url taken from the launching intent, and on
 * request shares it as an image stream to a chosen app. The share button calls showShareDialog,
 * which lists installed targets from buildShareTargets. A pick, or a lone "Other" entry, calls
 * startShare, which may first ask for storage permission and retry from onRequestPermissionsResult
 * using pendingPackageName. startShare gets a LiveData of ShareResult from the view model and
 * hands it to a one-shot observer that calls startShareActivity. That method opens the system
 * chooser and sets shareStarted, so the next onResume reports the share, sets RESULT_OK and
 * finishes.
 */
package com.belmerix.launcher3.emoji.share

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.Telephony
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ShareCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.launcher3.R
import com.android.launcher3.Utilities
import com.android.launcher3.util.PackageUtils
import com.bumptech.glide.Glide
import com.giphy.sdk.core.models.Media
import com.belmerix.launcher3.dialogs.ProgressDialogFragment
import com.belmerix.launcher3.emoji.EmojiType

import dagger.hilt.android.AndroidEntryPoint

import java.util.LinkedList

import app.core.BaseFeedAdapter
import app.core.EmojiClickListener
import app.core.EmojiImageLoader
import app.core.Emoji
import app.core.PermissionHelper
import app.core.ShareResult

import timber.log.Timber

@AndroidEntryPoint
class EmojiShareActivity : Hilt_EmojiShareActivity() {

    /**
     * One row of the target picker. Only one of iconResId or icon is meant to be set; onBindItem
     * prefers icon, then a positive iconResId, then a default launcher icon.
     */
    private class ShareTarget(
        val title: String,
        val packageName: String,
        @DrawableRes val iconResId: Int,
        val icon: Drawable?,
    ) {
        constructor(title: String, packageName: String, @DrawableRes iconResId: Int) :
                this(title, packageName, iconResId, null)

        constructor(title: String, packageName: String, icon: Drawable?) :
                this(title, packageName, 0, icon)
    }

    /**
     * onCreate fills these from intent extras in the order media, emoji, url, reading each only
     * when the previous one is absent.
     */
    private var media: Media? = null
    private var emoji: Emoji? = null
    private var url: String? = null
    /**
     * Set only after the chooser launches; onResume reads it to treat the return to this activity
     * as a finished share.
     */
    private var shareStarted = false
    private var progressDialog: ProgressDialogFragment? = null
    private var dialog: AlertDialog? = null
    /**
     * Target package remembered across a storage permission prompt and replayed by
     * onRequestPermissionsResult; null means no specific package.
     */
    private var pendingPackageName: String? = null

    private val viewModel by viewModels<EmojiShareViewModel>()

    /**
     * Returns a target with the app's label and icon only when the package is installed. A
     * NameNotFoundException from the lookup is logged and yields null, so the app is left out of
     * the list.
     */
    private fun createShareTarget(packageName: String): ShareTarget? {
        try {
            if (PackageUtils.isAppInstalled(packageManager, packageName)) {
                val appInfo = packageManager.getApplicationInfo(packageName, 0)
                val title = appInfo.loadLabel(packageManager).toString()
                val icon = appInfo.loadIcon(packageManager)
                return ShareTarget(title, packageName, icon)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e("createShareTarget: error creating share target, %s", e.message)
        }
        return null
    }

    private fun buildShareTargets(): MutableList<ShareTarget> {
        // Insertion order is display order: the default SMS app, then whichever of six fixed
        // packages are installed, then "Other". The list therefore always has at least one entry.
        val result: MutableList<ShareTarget> = LinkedList()

        // add the system default sms app first
        val defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(this)
        // getDefaultSmsPackage may return null, and then no SMS entry is added.
        defaultSmsPackage?.let { createShareTarget(it) }?.let { result.add(it) }

        // add the popular apps that might be installed
        createShareTarget("com.facebook.orca")?.let { result.add(it) }
        createShareTarget("com.whatsapp")?.let { result.add(it) }
        createShareTarget("com.instagram.android")?.let { result.add(it) }
        createShareTarget("com.facebook.katana")?.let { result.add(it) }
        createShareTarget("com.zhiliaoapp.musically")?.let { result.add(it) }
        createShareTarget("com.twitter.android")?.let { result.add(it) }
        // add "Other" choice to cover everything else
        result.add(ShareTarget(getString(R.string.share_target_other), "", R.drawable.ic_app_other_apps))

        return result
    }

    private fun dismissProgress() {
        try {
            // dismissAllowingStateLoss allows this call after state is saved, as happens from
            // onPause. The finally block clears the field even if dismissing throws.
            progressDialog?.dismissAllowingStateLoss()
        } catch (e: Exception) {
            /* ignored */
        } finally {
            progressDialog = null
        }
    }

    private fun loadPreviewImage() {
        // Uses the same priority as startShare: the emoji's image Uri, else the media's
        // fixed-height GIF url, else url.
        val uri = (emoji?.let {
            EmojiImageLoader.getImageUri(this, it)
        } ?: media?.let {
            it.images?.fixedHeight?.let { image -> Uri.parse(image.gifUrl) }
        } ?: Uri.parse(url))
        val imageView = findViewById<ImageView?>(R.id.image_emoji)
        imageView?.let {
            // The pack placeholder shows while loading, on a load error and when the Uri is null.
            Glide.with(it)
                .load(uri)
                .placeholder(R.drawable.emoji_tab_pack_placeholder)
                .error(R.drawable.emoji_tab_pack_placeholder)
                .fallback(R.drawable.emoji_tab_pack_placeholder)
                .into(it)
        }
    }

    private fun onRootClick(view: View) {
        // Tapping the backdrop finishes without sharing, so the caller gets RESULT_CANCELED, which
        // onCreate set.
        finish()
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onShareClick(view: View) {
        showShareDialog()
    }

    /**
     * The emoji branch is checked first. A url alone is shared as a community image.
     */
    private fun startShare(packageName: String?) {
        // ask for write storage permission first where it is needed
        if (requestStoragePermission()) {
            // remember the target package for after the permission result
            pendingPackageName = packageName
            // Sharing resumes only from onRequestPermissionsResult.
            return
        }
        try {
            // show progress while the share is prepared, then continue with
            // startShareActivity
            progressDialog = ProgressDialogFragment
                .newInstance(getString(R.string.loading))
                .also {
                    // startShareActivity dismisses this dialog on failure, and dismissProgress in
                    // onPause removes it otherwise.
                    it.show(supportFragmentManager, "share_dialog")
                }
            if (emoji != null) {
                // Each call gets its own LiveData and observer. The observer detaches after the
                // first value, so startShareActivity runs once per request.
                viewModel.createEmojiShare(emoji!!).also { liveData ->
                    liveData.observe(this,
                        EmojiShareObserver(liveData, this, this, packageName))
                }

            } else if (media != null) {
                viewModel.createMediaShare(media!!).also { liveData ->
                    liveData.observe(this,
                        MediaShareObserver(liveData, this, this, packageName))
                }
            } else if (url != null) {
                // A bare url is wrapped as a COMMUNITY emoji whose iconName is the url, so it
                // follows the emoji share path.
                viewModel.createEmojiShare(Emoji(EmojiType.COMMUNITY).also { it.iconName = url!! }).also { liveData ->
                    liveData.observe(this,
                        EmojiShareObserver(liveData, this, this, packageName))
                }
            }
        } catch (e: Exception) {
            // Errors while building the share are only logged, with no toast.
            Timber.e("onShare: error creating share model, ${e.message}")
        }
    }

    /**
     * Reports an "emoji_shared" event with the emoji's iconName as "id", its packName as "key" and
     * its type name as "type".
     */
    private fun trackShare(emoji: Emoji) {
        val map = HashMap<String, String>()
        map["id"] = emoji.iconName
        map["key"] = emoji.packName
        map["type"] = emoji.type.name
        onEvent("emoji_shared", map)
    }

    /**
     * Returns true only when a prompt was started. That happens below Android Q (ATLEAST_Q) when
     * WRITE_EXTERNAL_STORAGE is missing. Request code 2001 must match the check in
     * onRequestPermissionsResult.
     */
    private fun requestStoragePermission(): Boolean {
        if (!Utilities.ATLEAST_Q
            && !PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2001)
            onEvent("request_write_perms")
            return true
        }
        return false
    }

    private fun showShareDialog() {
        val targets = buildShareTargets()
        // Size 1 means only the "Other" entry exists, so the chooser opens directly with no
        // package restriction.
        if (targets.size == 1) {
            // break early if no official share targets
            startShare(null)
            return
        }
        // Row clicks reach onTargetSelected through this listener.
        val adapter = TargetAdapter(this) { view, item, position ->
            onTargetSelected(view, item, position)
        }
        adapter.items = targets
        val recyclerView = View.inflate(this, R.layout.dialog_share_select, null)
                as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        dialog = AlertDialog.Builder(this)
            .setTitle(R.string.share_with)
            .setView(recyclerView)
            .setNegativeButton(android.R.string.cancel) { dialogInterface, which ->
                onCancelClick(dialogInterface, which)
            }
            .create()
        dialog?.also {
            // Back and outside touches close the picker like the cancel button, and no share
            // starts.
            it.setCancelable(true)
            it.setCanceledOnTouchOutside(true)
            it.show()
        }
    }

    private fun onTargetSelected(view: View, item: ShareTarget, position: Int) {
        // The picker is closed and dropped before sharing, and each showShareDialog call builds a
        // new one.
        dialog?.dismiss()
        dialog = null
        startShare(item.packageName)
    }

    private fun onCancelClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    internal fun startShareActivity(packageName: String?, emojiShare: ShareResult?) {
        Timber.d("startShareActivity: packageName = [$packageName], share = [$emojiShare]")
        // no result: the download or the Uri failed
        if (emojiShare == null) {
            dismissProgress()
            Toast.makeText(this, R.string.toast_share_failed, Toast.LENGTH_SHORT).show()
            return
        }
        try {
            // The emoji is replaced by the result's emoji, so onResume reports the emoji actually
            // shared, including the wrapper built for a url.
            emoji = emojiShare.emoji
            // The Uri goes in both as EXTRA_STREAM and as the data, with read permission granted
            // to the receiver, plus the shared_from text.
            val shareIntent = ShareCompat.IntentBuilder.from(this)
                .setStream(emojiShare.uri)
                .setType("image/*")
                .setText(getString(R.string.shared_from))
                .getIntent()
                .setAction(Intent.ACTION_SEND)
                .setDataAndType(emojiShare.uri, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (packageName?.isNotEmpty() == true) {
                // Limits the inner intent to the chosen app, so the chooser offers only that app.
                shareIntent.setPackage(packageName)
            }
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_with)))
            // Set only after startActivity returns; if it throws, shareStarted stays false and a
            // toast is shown instead.
            shareStarted = true
            pendingPackageName = null
            // track that this emoji was shared
            trackShare(emojiShare.emoji)
        } catch (e: Exception) {
            Timber.e("startShareActivity: error launching share picker, %s", e.message)
            Toast.makeText(this, R.string.toast_activity_not_found, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // RESULT_CANCELED is set only on first creation; onResume replaces it with RESULT_OK
            // after a share.
            setResult(RESULT_CANCELED)
        }

        media = intent.getParcelableExtra("media")
        if (media == null) {
            emoji = intent.getParcelableExtra("emoji")
            if (emoji == null) {
                url = intent.getStringExtra("url")
                if (TextUtils.isEmpty(url)) {
                    Timber.d("onCreate: must provide either an emoji or a url as an intent extra")
                    // Finishing before setContentView leaves nothing on screen, and the result
                    // stays RESULT_CANCELED.
                    finish()
                    return
                }
            }
        }

        setContentView(R.layout.activity_emoji_share)
        // The !! calls require these three ids in activity_emoji_share.
        findViewById<View>(R.id.root)!!.setOnClickListener { view ->
            onRootClick(
                view
            )
        }
        findViewById<View>(R.id.button_close)!!.setOnClickListener { view ->
            onCloseClick(
                view
            )
        }
        findViewById<View>(R.id.button_share)!!.setOnClickListener { view ->
            onShareClick(
                view
            )
        }

        loadPreviewImage()
    }

    override fun onPause() {
        // Also runs when the chooser covers this activity, which removes the progress dialog after
        // a launched share.
        dismissProgress()
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>, grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request from requestStoragePermission is handled. Just one permission was asked
        // for, so only the first result is checked.
        if (requestCode == 2001) {
            if (grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                onEvent("write_storage_granted")
                // With the permission granted, requestStoragePermission now returns false and the
                // stored package is used.
                startShare(pendingPackageName)
            } else {
                onEvent("write_storage_denied")
                Toast.makeText(
                    this, R.string.toast_storage_permission_required,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only startShareActivity sets shareStarted, so the resume that follows onCreate does not
        // finish the activity.
        if (shareStarted) {
            // when the activity resumes we assume the share was successful
            emoji?.let {
                viewModel.onEmojiShared(it)
            }
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Binds ShareTarget rows using the dialog_share_select_target layout. Clicks go through the
     * listener passed to BaseFeedAdapter.
     */
    private inner class TargetAdapter(context: Context, listener: EmojiClickListener<ShareTarget>) :
        BaseFeedAdapter<ShareTarget>(context, Glide.with(context), listener) {
        override fun onCreateViewHolder(
            layoutInflater: LayoutInflater,
            container: ViewGroup,
            viewType: Int,
        ): TargetHolder {
            // attachToRoot is false because RecyclerView adds the row view itself.
            val view = layoutInflater.inflate(R.layout.dialog_share_select_target, container, false)
            return TargetHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ShareTarget, position: Int) {
            onBindItem(holder as TargetHolder, item, position)
        }

        private fun onBindItem(holder: TargetHolder, item: ShareTarget, position: Int) {
            if (item.icon != null) {
                holder.icon.setImageDrawable(item.icon)
            } else if (item.iconResId > 0) {
                holder.icon.setImageResource(item.iconResId)
            } else {
                // Used for a target with neither a drawable nor a positive resource id.
                holder.icon.setImageResource(R.mipmap.ic_launcher_default_package_round)
            }
            holder.title!!.text = item.title
        }

        inner class TargetHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val icon: ImageView
            val title: TextView

            init {
                icon = itemView.findViewById(R.id.image)!!
                title = itemView.findViewById(R.id.title)!!
            }
        }
    }

    companion object {
        @JvmStatic
        fun startForResult(activity: Activity, emoji: Emoji?, requestCode: Int) {
            val intent = Intent(activity, EmojiShareActivity::class.java)
            intent.putExtra("emoji", emoji)
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun startForResult(activity: Activity, media: Media?, requestCode: Int) {
            val intent = Intent(activity, EmojiShareActivity::class.java)
            intent.putExtra("media", media)
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun startForResult(activity: Activity, url: String?, requestCode: Int) {
            val intent = Intent(activity, EmojiShareActivity::class.java)
            intent.putExtra("url", url)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
