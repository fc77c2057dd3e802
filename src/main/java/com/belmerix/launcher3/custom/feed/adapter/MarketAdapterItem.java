/*
 * A feed card for offers that passes the host and 7 to HostedAdapterItem. Its list starts empty,
 * and setCpaOffers stores the given list itself, which getCpaOffers returns as is, null included.
 */
package com.belmerix.launcher3.custom.feed.adapter;

import com.belmerix.apps.cpa.model.CpaOffer;

import java.util.ArrayList;
import java.util.List;

import app.core.FeedAdapter;
import app.core.FeedHost;

/** The app offers card and the offers it shows. */
public class MarketAdapterItem extends FeedAdapter.HostedAdapterItem {

    private List<CpaOffer> cpaOffers = new ArrayList<>();

    public MarketAdapterItem(FeedHost host) {
        super(host, 7);
    }

    public List<CpaOffer> getCpaOffers() {
        return cpaOffers;
    }

    public void setCpaOffers(List<CpaOffer> cpaOffers) {
        this.cpaOffers = cpaOffers;
    }
}
