/*
 * The slider card of the feed, which passes 1 to FeedItem. Its pack list starts empty, and
 * setEmojiPacks stores the given list itself, which getEmojiPacks returns unchanged.
 */
package com.belmerix.launcher3.custom.feed.adapter;

import java.util.ArrayList;
import java.util.List;

import app.core.EmojiStorePack;
import app.core.FeedHost;
import app.core.FeedItem;

/** The emoji-pack slider and the packs it shows. */
public class SliderAdapterItem extends FeedItem {

    private List<EmojiStorePack> emojiPacks = new ArrayList<>();

    public SliderAdapterItem(FeedHost host) {
        super(1);
    }

    public List<EmojiStorePack> getEmojiPacks() {
        return emojiPacks;
    }

    public void setEmojiPacks(List<EmojiStorePack> emojiPacks) {
        this.emojiPacks = emojiPacks;
    }
}
