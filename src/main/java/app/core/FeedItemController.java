/*
 * Routes taps on feed items (CPA offers, sponsored articles and games) to their screens, logging a
 * "feed_item_click" analytics event with the item type first. Per-position content stats go to a
 * ContentTracker, and prefs come from the application context. Show and hide events are fanned out
 * to the listeners held in items, walking from last to first and skipping null entries. All
 * handlers share the one context given at construction.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.core.app.TaskStackBuilder;

import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.belmerix.apps.cpa.model.CpaOffer;
import com.belmerix.launcher3.gamepix.GamePixGame;
import com.belmerix.launcher3.games.GameStartActivity;
import com.belmerix.launcher3.search.LauncherSearchActivity;
import com.belmerix.launcher3.util.HubWebViewActivity;
import com.belmerix.spoco.model.SponsoredContentArticle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class FeedItemController implements FeedHost, VisibilityListener {

    private final LayoutInflater inflater;
    private final Context context;
    private final FeedPrefs prefs;
    private final ContentTracker contentStats;

    private final CpaFeedHelper cpaHelper;

    public FeedItemController(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        // Prefs are looked up with the application context rather than the given context.
        prefs = FeedPrefs.get(context.getApplicationContext());
        cpaHelper = new CpaFeedHelper(context);
        contentStats = new ContentTracker(context, "custom_content");
    }

    @Override
    public void onCpaOfferClick(CpaOffer cpaOffer) {
        trackFeedClick("cpa");
        cpaHelper.open(cpaOffer, -1, "custom_content");
    }

    @Override
    public void onSponsoredContentClick(SponsoredContentArticle article) {
        trackFeedClick("sponsored_content");
        try {
            // Builds a back stack with the search activity under the web view, so backing out of
            // the article lands in search. The web view receives the link, the headline, and the
            // link's host as its subtitle.
            TaskStackBuilder.create(context)
                    .addNextIntent(new Intent(context, LauncherSearchActivity.class))
                    .addNextIntent(new Intent(context, HubWebViewActivity.class)
                            .putExtra("url", article.getLink())
                            .putExtra("title", article.getHeadline())
                            .putExtra("subtitle", Uri.parse(article.getLink()).getHost()))
                    .startActivities();
            // After the activities start, a launcher that is on its custom content screen gets a
            // back press.
            final Launcher launcher = Launcher.getLauncher(context);
            if (launcher != null && launcher.isOnCustomContent()) {
                launcher.onBackPressed();
            }
        } catch (Exception e) {
            // Any exception from building or starting the activities, such as a null link reaching
            // Uri.parse, is logged and shown as a short toast instead of being thrown on.
            Timber.e("onSponsoredContentClick: error opening sponsored content article, %s", e.getMessage());
            Toast.makeText(context, R.string.activity_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGameClick(GamePixGame game) {
        trackFeedClick("game");
        // Starts the game screen directly, with no back stack, and tags the source as "feed".
        context.startActivity(new Intent(context, GameStartActivity.class)
                .putExtra("from", "feed")
                .putExtra("game_item", game));
    }

    @Override
    public void updateStats(String type, int pos) {
        contentStats.record(type, pos);
    }

    @Override
    public FeedPrefs getPrefs() {
        return prefs;

    }

    /**
     * Each click handler calls this before opening its item, so the event is logged even if
     * opening then fails.
     */
    public void trackFeedClick(String type) {
        Analytics.track(context, "feed_item_click", Collections.singletonMap("type", type));
    }

    private final List items = new ArrayList();

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onHide() {
        // Walks backward and skips null entries; each non-null entry must be a VisibilityListener
        // or the cast throws.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) != null) {
                ((VisibilityListener) items.get(i)).onHide();
            }
        }
    }

    @Override
    public void onShow(boolean hasAttempt) {
        // Uses the same backward walk as onHide and passes the flag through unchanged.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) != null) {
                ((VisibilityListener) items.get(i)).onShow(hasAttempt);
            }
        }
    }
}
