/*
 * An intent without the game or without its URL closes the activity at once. Only the exact
 * orientation strings "landscape" and "portrait" change the screen orientation. JavaScript and DOM
 * storage are switched on before the page loads.
 */
package com.belmerix.launcher3.games

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.belmerix.launcher3.gamepix.GamePixGame

/** Plays the game of the "game_item" extra: its page in a WebView, in the game's orientation. */
class GameStartActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val game = intent.getParcelableExtra<GamePixGame>("game_item")
        // A missing game or a game without a URL closes the activity before anything is shown.
        val url = game?.url ?: return finish()
        title = game.title
        // Any other orientation value, including null, keeps the activity's default orientation.
        if (game.orientation == "landscape") {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else if (game.orientation == "portrait") {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Setting a WebViewClient keeps the pages the game opens inside this view rather than in
        // an outside browser.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webView.loadUrl(url)
    }
}
