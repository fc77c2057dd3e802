/*
 * Hosts a single app widget inside a FrameLayout that the fragment owns. A subclass picks the
 * provider, supplies the host and builds a fallback view. createWidgetView reuses the widget id
 * stored in AppPreferences while it is still bound to that provider; otherwise it replaces the id
 * and tries a silent bind. When the bind is not allowed, the fallback view opens the system bind
 * dialog on click, and resultLauncher then saves the returned id and calls rebindFragment to
 * rebuild the view. onCreate must run before onCreateView and before the result callback, since
 * both read widgetHost.
 */
package com.belmerix.launcher3.qsb

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.android.launcher3.AppWidgetResizeFrame
import com.android.launcher3.LauncherAppState
import app.core.AppPreferences
import app.core.WidgetHost
import timber.log.Timber

/**
 * Subclasses supply the host, the provider choice, the fallback view and a hook that receives the
 * fallback view together with the unbound widget id.
 */
abstract class CustomWidgetFragment<Host : WidgetHost, HostView> : Fragment() {
    /**
     * Assigned in onCreate. The result callback and createWidgetView both read it, so neither may
     * run before onCreate.
     */
    private lateinit var widgetHost: Host
    /**
     * Stays null until onCreateView runs, and rebindFragment does nothing while it is null.
     */
    private var container: FrameLayout? = null
    private var orientation: Int = 0

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches the started state.
     */
    private val resultLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode != Activity.RESULT_OK || result.data == null) {
            widgetHost.stopListening()
            return@registerForActivityResult
        }

        val data = result.data!!
        // the cancel branch stopped the host; a bound widget needs it listening again
        widgetHost.startListening()

        // When the extra is missing, -1 is saved, and the next createWidgetView skips deletion for
        // it through its widgetId > -1 check.
        saveWidgetId(data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        // Rebuilding makes createWidgetView find the newly bound id and return a real widget view.
        rebindFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        widgetHost = createWidgetHost()
        orientation = resources.configuration.orientation
    }

    /**
     * Returns the fallback view early when there is no AppWidgetManager or findWidgetProvider
     * returns null; otherwise returns a live widget view or a clickable fallback view.
     */
    private fun createWidgetView(container: ViewGroup): View {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val providers = appWidgetManager?.installedProviders ?: return createFallbackView(container)
        val info = findWidgetProvider(requireActivity(), providers)
                ?: return createFallbackView(container)

        val widgetManager = AppWidgetManager.getInstance(requireActivity())
        val idp = LauncherAppState.getIDP(requireActivity())
        // The left, top, right and bottom values of the returned rect become the minimum width,
        // minimum height, maximum width and maximum height options below.
        val sizeRanges = AppWidgetResizeFrame.getWidgetSizeRanges(requireActivity(), idp.numColumns, 3, null)

        val extras = bundleOf(
                AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH to sizeRanges.left,
                AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT to sizeRanges.top,
                AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH to sizeRanges.right,
                AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT to sizeRanges.bottom
        )

        // -1 means no id has been stored yet.
        var widgetId = AppPreferences.get(requireActivity()).getInt(PREF_WIDGET_ID, -1)
        val availableWidgetInfo = widgetManager.getAppWidgetInfo(widgetId)
        // For example, stored id 12 bound to a different provider gives false, so id 12 is deleted
        // and a new id is allocated.
        var isWidgetBound = availableWidgetInfo != null && availableWidgetInfo.provider == info.provider
        if (!isWidgetBound) {
            // the stored id is missing or bound to another provider: replace it with a fresh one
            if (widgetId > -1) {
                widgetHost.deleteAppWidgetId(widgetId)
            }
            widgetId = widgetHost.allocateAppWidgetId()
            // stored at once, so the next start reuses or deletes it instead of orphaning it
            saveWidgetId(widgetId)
            // Returns false when the app may not bind widgets without asking, which leads to the
            // fallback path below.
            isWidgetBound = widgetManager.bindAppWidgetIdIfAllowed(widgetId, info.provider, extras)
        }

        if (isWidgetBound) {
            return widgetHost.createView(requireActivity().applicationContext, widgetId, info)
        }

        Timber.d("createView: widget not bound")
        val fallbackView = createFallbackView(container)
        attachWidgetView(fallbackView, widgetId)
        // The click asks the user to grant the bind that bindAppWidgetIdIfAllowed could not make
        // silently.
        fallbackView.setOnClickListener { bindWidgetOnClick(this, info, it) }
        return fallbackView
    }

    private fun rebindFragment() {
        // createWidgetView calls requireActivity, so a detached fragment or one without a view
        // skips the rebuild.
        if (container == null || activity == null) {
            return
        }

        container!!.removeAllViews()
        container!!.addView(createWidgetView(container!!))
    }

    abstract fun createWidgetHost(): Host

    abstract fun findWidgetProvider(context: Context, installedProviders: List<AppWidgetProviderInfo?>?): AppWidgetProviderInfo?

    abstract fun attachWidgetView(view: View, widgetId: Int)

    abstract fun createFallbackView(container: ViewGroup): View


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new FrameLayout is created on each call, and the container passed in by the framework
        // is not used.
        this.container = FrameLayout(requireActivity())
        this.container!!.addView(createWidgetView(this.container!!))

        return this.container
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Any exception from stopListening is swallowed, including the one thrown when onCreate
        // never assigned widgetHost.
        runCatching {
            widgetHost.stopListening()
        }

        super.onDestroy()
    }

    /**
     * Throws if the fragment is not attached, because requireActivity does.
     */
    private fun saveWidgetId(id: Int) {
        AppPreferences.get(requireActivity()).putInt(PREF_WIDGET_ID, id)
    }

    companion object {
        private const val PREF_WIDGET_ID = "main_widget_id"

        /**
         * The companion may read the fragment's private resultLauncher; the result of the request
         * comes back to the lambda at the top of the class.
         */
        private fun bindWidgetOnClick(fragment: CustomWidgetFragment<*, *>, widgetInfo: AppWidgetProviderInfo, view: View?) {
            fragment.resultLauncher.launch(Intent(AppWidgetManager.ACTION_APPWIDGET_BIND).apply {
                // The request binds the id that createWidgetView allocated and stored. The id in the
                // result is the one that gets saved.
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppPreferences.get(fragment.requireActivity()).getInt(PREF_WIDGET_ID, -1))
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, widgetInfo.provider)
            })
        }
    }

}
