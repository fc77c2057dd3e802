/*
 * The screen is built from a single EditText. launch passes the query, whether to search at once
 * and the caller's source as extras. onCreate logs a search_open event with the source, puts the
 * query in the box and searches straight away when asked. Each search hands the box's text to
 * whichever activity handles ACTION_WEB_SEARCH.
 */
package com.belmerix.launcher3.search

import android.app.Activity
import android.app.SearchManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.core.Analytics
import com.android.launcher3.R

/** The search screen: a query box whose search goes to the device's web search. */
class LauncherSearchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing source is logged as an empty string rather than null.
        Analytics.logEvent(this, "search_open", mapOf("source" to intent.getStringExtra(EXTRA_SOURCE).orEmpty()))
        val queryView = EditText(this)
        queryView.setHint(R.string.search_hint)
        queryView.inputType = InputType.TYPE_CLASS_TEXT
        queryView.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // A null query leaves the box empty.
        queryView.setText(intent.getStringExtra(EXTRA_QUERY))
        // Any editor action, not only the search key, runs the search; returning true marks the
        // action as handled.
        queryView.setOnEditorActionListener { _, _, _ ->
            search(queryView.text.toString())
            true
        }
        setContentView(queryView)
        // Runs after the box is filled, so it searches the passed query, or an empty string when
        // none was given.
        if (intent.getBooleanExtra(EXTRA_SEARCH, false)) {
            search(queryView.text.toString())
        }
    }

    private fun search(query: String) {
        try {
            startActivity(Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, query))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.activity_not_available, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private const val EXTRA_QUERY = "query"
        private const val EXTRA_SEARCH = "search"
        private const val EXTRA_SOURCE = "source"

        /** Opens the search screen with [query] in its box, searching at once when [search] is true. */
        @JvmStatic
        fun launch(activity: Activity, query: String?, search: Boolean, source: String) {
            activity.startActivity(
                Intent(activity, LauncherSearchActivity::class.java)
                    .putExtra(EXTRA_QUERY, query)
                    .putExtra(EXTRA_SEARCH, search)
                    .putExtra(EXTRA_SOURCE, source)
            )
        }
    }
}
