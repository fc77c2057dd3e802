/*
 * Turns a fixed list of card classes into feed descriptors, each paired with its on/off flag from
 * Settings. One shared instance keeps the Settings passed on first use.
 */
package com.belmerix.launcher3.custom.feed;

import android.content.Context;

import com.belmerix.launcher3.custom.feed.adapter.EmojiBrowserPromoAdapterItem;
import com.belmerix.launcher3.custom.feed.adapter.EmojiMakerAdapterItem;
import com.belmerix.launcher3.custom.feed.adapter.EmojiMakerPromoAdapterItem;
import com.belmerix.launcher3.custom.feed.adapter.GameAdapterItem;
import com.belmerix.launcher3.custom.feed.adapter.MarketAdapterItem;
import com.belmerix.launcher3.custom.feed.adapter.MemeMakerPromoAdapterItem;
import com.belmerix.launcher3.custom.feed.adapter.SliderAdapterItem;
import com.belmerix.launcher3.settings.Settings;

import java.util.ArrayList;
import java.util.List;

import app.core.FeedItemDescriptor;

/**
 * The feed's sections in the order they are shown. A section is shown unless the setting
 * "feed.<its item class>" is false.
 */
public class FeedSource {

    /**
     * The array order is the feed order. Adding a class here adds a section, which is on by
     * default.
     */
    private static final Class[] SECTIONS = {
            SliderAdapterItem.class, EmojiMakerAdapterItem.class, EmojiMakerPromoAdapterItem.class,
            EmojiBrowserPromoAdapterItem.class, MemeMakerPromoAdapterItem.class, GameAdapterItem.class,
            MarketAdapterItem.class
    };

    private static FeedSource instance;

    private final Settings settings;

    private FeedSource(Settings settings) {
        this.settings = settings;
    }

    /**
     * Once the instance exists, later calls return it and ignore their settings argument.
     */
    public static synchronized FeedSource getInstance(Settings settings) {
        if (instance == null) {
            instance = new FeedSource(settings);
        }
        return instance;
    }

    public List<FeedItemDescriptor> getDescriptors(Context context) {
        // Each call builds a new list.
        List<FeedItemDescriptor> descriptors = new ArrayList<>();
        for (Class section : SECTIONS) {
            // The key is "feed." plus the simple class name, e.g. "feed.GameAdapterItem". A
            // missing key gives true, so that section shows.
            descriptors.add(new FeedItemDescriptor(section, settings.getBoolean("feed." + section.getSimpleName(), true)));
        }
        return descriptors;
    }
}
