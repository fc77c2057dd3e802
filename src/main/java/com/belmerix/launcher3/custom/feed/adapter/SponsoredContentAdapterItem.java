/*
 * A sponsored article card that passes the host and 8 to HostedAdapterItem. It holds one article,
 * which is null until setArticle is called, so callers of getArticle must handle null.
 */
package com.belmerix.launcher3.custom.feed.adapter;

import com.belmerix.spoco.model.SponsoredContentArticle;

import app.core.FeedAdapter;
import app.core.FeedHost;

/** A sponsored article of the feed. */
public class SponsoredContentAdapterItem extends FeedAdapter.HostedAdapterItem {

    private SponsoredContentArticle article;

    public SponsoredContentAdapterItem(FeedHost host) {
        super(host, 8);
    }

    public SponsoredContentArticle getArticle() {
        return article;
    }

    public void setArticle(SponsoredContentArticle article) {
        this.article = article;
    }
}
