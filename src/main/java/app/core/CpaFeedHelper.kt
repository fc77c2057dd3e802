package app.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.android.launcher3.R
import com.belmerix.apps.cpa.model.CpaOffer

/** Opens an app offer's link (its store page or site) and logs where in the feed it was tapped. */
class CpaFeedHelper(private val context: Context) {

    fun open(offer: CpaOffer, position: Int, source: String) {
        Analytics.logEvent(context, "cpa_offer_open", mapOf("offer" to offer.name, "position" to position.toString(), "source" to source))
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(offer.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.activity_not_available, Toast.LENGTH_SHORT).show()
        }
    }
}
