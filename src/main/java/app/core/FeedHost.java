/*
 * Callbacks through which feed cards open offers, articles and games, report stats and reach the
 * context and feed preferences.
 */
package app.core;

import android.content.Context;

import com.belmerix.apps.cpa.model.CpaOffer;
import com.belmerix.launcher3.gamepix.GamePixGame;
import com.belmerix.spoco.model.SponsoredContentArticle;

/** What the feed's items open and report through. */
public interface FeedHost {

    Context getContext();

    void onCpaOfferClick(CpaOffer cpaOffer);

    void onSponsoredContentClick(SponsoredContentArticle article);

    void onGameClick(GamePixGame game);

    void updateStats(String type, int pos);

    FeedPrefs getPrefs();
}
