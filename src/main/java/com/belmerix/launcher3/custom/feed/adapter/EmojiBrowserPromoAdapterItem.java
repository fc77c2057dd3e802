/*
 * A data-less promo card of the feed. Its constructor passes 4 to FeedItem.
 */
package com.belmerix.launcher3.custom.feed.adapter;

import app.core.FeedHost;
import app.core.FeedItem;

/** The emoji packs' promo card. */
public class EmojiBrowserPromoAdapterItem extends FeedItem {

    public EmojiBrowserPromoAdapterItem(FeedHost host) {
        super(4);
    }
}
