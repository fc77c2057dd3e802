package com.belmerix.launcher3.custom.feed.adapter;

import java.util.ArrayList;
import java.util.List;

import app.core.EmojiPack2;
import app.core.FeedHost;
import app.core.FeedItem;

/** The emoji-pack slider and the packs it shows. */
public class SliderAdapterItem extends FeedItem {

    private List<EmojiPack2> emojiPacks = new ArrayList<>();

    public SliderAdapterItem(FeedHost host) {
        super(1);
    }

    public List<EmojiPack2> getEmojiPacks() {
        return emojiPacks;
    }

    public void setEmojiPacks(List<EmojiPack2> emojiPacks) {
        this.emojiPacks = emojiPacks;
    }
}
