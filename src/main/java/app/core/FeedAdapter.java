/*
 * Builds and shows a scrolling feed of cards in a RecyclerView, choosing which cards appear from
 * the descriptor list that FeedSource returns. rebuildItems runs at construction and on every
 * updateItems call. It keeps existing card objects by class, appends caller-supplied pending
 * items, inserts native ad cards and pushes the change through a DiffUtil diff. onCreateViewHolder
 * maps each card's integer type to a layout and holder, and bindItem gives each holder its card's
 * data plus the shared packIndex. onResume, onPause and the attach and detach callbacks share the
 * resumed flag and the last seen slider view to start or stop the slider's auto cycling.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.smarteist.autoimageslider.SliderView;
import com.belmerix.launcher3.ads.LifecycleAwareNativeAdView;
import com.belmerix.apps.cpa.model.CpaOffer;
import com.belmerix.launcher3.custom.feed.FeedSource;
import com.belmerix.launcher3.custom.feed.adapter.EmojiBrowserPromoAdapterItem;
import com.belmerix.launcher3.custom.feed.adapter.EmojiMakerAdapterItem;
import com.belmerix.launcher3.custom.feed.adapter.EmojiMakerPromoAdapterItem;
import com.belmerix.launcher3.custom.feed.adapter.GameAdapterItem;
import com.belmerix.launcher3.custom.feed.adapter.MarketAdapterItem;
import com.belmerix.launcher3.custom.feed.adapter.MemeMakerPromoAdapterItem;
import com.belmerix.launcher3.custom.feed.adapter.SliderAdapterItem;
import com.belmerix.launcher3.custom.feed.adapter.SponsoredContentAdapterItem;
import com.belmerix.launcher3.gamepix.GamePixGame;
import com.belmerix.launcher3.settings.Settings;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class FeedAdapter extends BaseFeedAdapter {

    private final Context context;
    protected final FeedSource feedSource;
    protected final LayoutInflater inflater;
    private final boolean showAds;
    private final LifecycleAwareNativeAdView nativeAdView;
    /**
     * Several card holders read this value in bindItem; setPackIndex rebinds every row when it
     * changes.
     */
    protected int packIndex;
    /**
     * Holds the list the adapter reports. rebuildItems replaces its contents in place only after
     * the diff has read the old contents.
     */
    protected final List<FeedItem> items = new ArrayList<>();
    /**
     * These extra items are appended after the descriptor cards on every rebuild. They persist
     * until updateItems passes a different list.
     */
    private List<FeedItem> pendingItems;
    /**
     * Starts false and tracks whether onResume ran more recently than onPause; the attach and
     * detach callbacks check it before changing auto cycling.
     */
    private boolean resumed = false;
    /**
     * Holds the slider seen most recently by an attach or detach callback, for onResume and
     * onPause to use; it stays null until a slider row has been attached or detached.
     */
    private SliderView sliderView;

    public FeedAdapter(Context context, FeedHost host, boolean showAds) {
        this(context, host, showAds, null);
    }

    public FeedAdapter(Context context, FeedHost host, boolean showAds, LifecycleAwareNativeAdView nativeAdView) {
        super(context, null, null);
        this.inflater = LayoutInflater.from(context);
        this.feedSource = FeedSource.getInstance(Settings.getInstance(context));
        this.context = context;
        this.showAds = showAds;
        this.nativeAdView = nativeAdView;
        // The list is built right away, so every field that rebuildItems reads must already be
        // set; pendingItems is still null at this point.
        rebuildItems(host);
    }

    private void rebuildItems(FeedHost host) {
        // Existing items are reused by class so they keep their state
        Map<Class, FeedItem> itemMap = new HashMap<>();
        for (FeedItem item : items) {
            // If two old items share a class, the later one overwrites the earlier in the map and
            // only the later can be reused.
            itemMap.put(item.getClass(), item);
        }
        final List<FeedItem> newItems = new ArrayList<>();
        List<FeedItemDescriptor> descriptors = feedSource.getDescriptors(host.getContext());
        for (int i = 0; i < descriptors.size(); i++) {
            FeedItemDescriptor itemDescriptor = descriptors.get(i);
            if (itemDescriptor.isEnabled()) {
                Class itemClass = itemDescriptor.getItemClass();
                // Uses remove rather than get, so if two enabled descriptors name the same class,
                // the first gets the reused item and the second gets a fresh instance.
                FeedItem feedItem = itemMap.remove(itemClass);
                if (feedItem == null) {
                    try {
                        // Each card class needs a public constructor taking a FeedHost. If lookup
                        // or construction throws, the error is logged and that card is left out
                        // instead of failing the whole rebuild.
                        Constructor ctor = itemClass.getConstructor(FeedHost.class);
                        feedItem = (FeedItem) ctor.newInstance(host);
                    } catch (Exception e) {
                        Timber.e("buildList: error instantiating feed item, %s", e.getMessage());
                    }
                }
                if (feedItem != null) {
                    newItems.add(feedItem);
                }
            }
        }
        if (pendingItems != null && pendingItems.size() > 0) {
            // Pending items come after all descriptor cards and before the ads are placed, so the
            // ad positions count them too.
            newItems.addAll(pendingItems);
        }
        // Native ads are inserted at fixed positions
        if (newItems.size() > 0 && showAds) {
            // The second ad goes sixth, or last when the list is shorter.
            newItems.add(1, createAdItem(true));
            // Math.min runs after the banner ad has been inserted, so the count includes it. With
            // 3 cards, the banner makes 4 items and min(6, 4) puts the second ad at index 4, the
            // end; with 10 cards, the second ad lands at index 6 of 12.
            newItems.add(Math.min(6, newItems.size()), createAdItem(false));
        } else if (newItems.size() > 0 && nativeAdView != null) {
            // Reached only when showAds is false. The view given to the constructor then becomes a
            // single inline card at index 1.
            newItems.add(1, createInlineAdItem());
        }

        // The diff reads items while it still holds the old list, which is why the clear and
        // addAll come after this call. Ad cards are created anew on each rebuild rather than taken
        // from the map.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return items.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Identity and content are both judged by equals, so an item equal to an old one
                // counts as unchanged and gets no change notification.
                return items.get(oldItemPosition).equals(newItems.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return areItemsTheSame(oldItemPosition, newItemPosition);
            }
        });

        items.clear();
        items.addAll(newItems);
        // Updates are dispatched only after items holds the new list, because the adapter is
        // queried for counts and positions while they are applied.
        result.dispatchUpdatesTo(this);
        setItems(items);
    }

    private String getAdUnitId() {
        return context.getResources().getString(R.string.native_emoji_home);
    }

    private String getBannerAdUnitId() {
        return context.getResources().getString(R.string.native_banner_emoji_home);
    }

    /**
     * Builds a fresh native ad view for each card; banner selects the banner ad unit, otherwise
     * the regular one, and both use the same click and impression tokens. The context must also be
     * a ScreenHost, or the casts throw ClassCastException.
     */
    private FeedItem createAdItem(boolean banner) {
        LifecycleAwareNativeAdView nativeAdView = new LifecycleAwareNativeAdView(context, null);
        nativeAdView.setBanner(banner);
        nativeAdView.setAdUnit(banner ? getBannerAdUnitId() : getAdUnitId());
        nativeAdView.setClickToken(context.getString(R.string.ad_native_clicked_adjust_id));
        nativeAdView.setImpressionToken(context.getString(R.string.ad_native_impression_adjust_id));
        nativeAdView.setScreen(((ScreenHost) context).getScreenName());
        return new NativeAdFeedItem((ScreenHost) context, nativeAdView, banner);
    }

    private FeedItem createInlineAdItem() {
        // Reuses the view passed to the constructor instead of creating one, and marks the card as
        // inline.
        NativeAdFeedItem nativeAdFeedItem = new NativeAdFeedItem((ScreenHost)context, nativeAdView, true);
        nativeAdFeedItem.setInline(true);
        return nativeAdFeedItem;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * Looks up by view type, not position, returning the first item whose getType matches or null
     * when none does; if several items share a type, only the first is ever returned.
     */
    @Override
    public FeedItem getItem(int viewType) {
        for (FeedItem item : items) {
            if (item.getType() == viewType) {
                return item;
            }
        }
        return null;
    }

    /**
     * Linear search using equals; returns -1 when the item is absent.
     */
    public int indexOf(FeedItem item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Ignores the item argument and reads the card at position from items. The holder is then cast
     * according to the card's class, so the holder built in onCreateViewHolder for that card's
     * type must match, or the cast throws. The three promo card classes share PromoViewHolder and
     * differ only in the number passed to bindPromo.
     */
    public void bindItem(RecyclerView.ViewHolder holder, FeedItem item, int position) {
        FeedItem feedItem = items.get(position);
        if (feedItem instanceof EmojiMakerAdapterItem) {
            ((EmojiMakerViewHolder)holder).bindPackIndex(packIndex);
        } else if (feedItem instanceof SliderAdapterItem) {
            ((EmojiPackSliderViewHolder)holder).bindPacks(((SliderAdapterItem)feedItem).getEmojiPacks());
        } else if (feedItem instanceof EmojiMakerPromoAdapterItem) {
            ((PromoViewHolder)holder).bindPromo(1);
        } else if (feedItem instanceof EmojiBrowserPromoAdapterItem) {
            ((PromoViewHolder)holder).bindPromo(3);
        } else if (feedItem instanceof MemeMakerPromoAdapterItem) {
            ((PromoViewHolder)holder).bindPromo(2);
        } else if (feedItem instanceof GameAdapterItem) {
            GamesViewHolder gamesViewHolder = ((GamesViewHolder)holder);
            List<GamePixGame> games = ((GameAdapterItem)feedItem).getGames();
            // Games, market and news cards are cast to HostedAdapterItem to get their host, so
            // these card classes must extend it.
            gamesViewHolder.bind(((HostedAdapterItem)feedItem).getHost(), games, packIndex);
        } else if (feedItem instanceof MarketAdapterItem) {
            MarketViewHolder marketViewHolder = ((MarketViewHolder)holder);
            List<CpaOffer> cpaOffers = ((MarketAdapterItem)feedItem).getCpaOffers();
            marketViewHolder.bind(((HostedAdapterItem)feedItem).getHost(), cpaOffers, packIndex);
        } else if (feedItem instanceof SponsoredContentAdapterItem) {
            NewsViewHolder newsCardViewHolder = ((NewsViewHolder)holder);
            SponsoredContentAdapterItem sponsoredItem = (SponsoredContentAdapterItem)feedItem;
            newsCardViewHolder.bind(((HostedAdapterItem)feedItem).getHost(), sponsoredItem.getArticle());
        }
        // This check goes by holder type rather than card class, so a NativeAdViewHolder must
        // always sit at the position of a NativeAdFeedItem. The ad loads on its first bind and is
        // not loaded again once isLoaded reports true.
        if (holder instanceof NativeAdViewHolder) {
            NativeAdViewHolder nativeAdViewHolder = ((NativeAdViewHolder)holder);
            NativeAdFeedItem nativeAdFeedItem = ((NativeAdFeedItem)feedItem);
            nativeAdViewHolder.bind(nativeAdFeedItem);
            if (!nativeAdFeedItem.isLoaded()) {
                nativeAdFeedItem.load();
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        // Casts the base adapter's item to FeedItem and delegates; bindItem then reads its own
        // list by position.
        bindItem(holder, (FeedItem) item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Each case number must equal some card's getType value. Types 3, 4 and 5 share the promo
        // layout, and any type without a case throws.
        switch (viewType) {
            case 1:
                return new EmojiPackSliderViewHolder(inflater.inflate(R.layout.cc_item_pack_slider, parent, false));

            case 2:
                return new EmojiMakerViewHolder(inflater.inflate(R.layout.cc_item_emoji_maker, parent, false));

            case 3:
            case 4:
            case 5:
                return new PromoViewHolder(inflater.inflate(R.layout.cc_item_promo, parent, false));

            case 6:
                return new GamesViewHolder(inflater.inflate(R.layout.cc_item_games, parent, false));

            case 7:
                return new MarketViewHolder(inflater.inflate(R.layout.cc_item_market, parent, false));

            // native ad view type
            case 52:
                return new NativeAdViewHolder(inflater.inflate(R.layout.holder_native, parent, false));

            case 8:
                return new NewsViewHolder(inflater.inflate(R.layout.cc_item_news_item, parent, false));

            default:
                throw new IllegalArgumentException("Unrecognized view type");
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Remembers the attached slider so that onResume and onPause can reach it. Auto cycling
        // starts only if the adapter is currently resumed.
        if (holder instanceof EmojiMakerViewHolder) {
            ((EmojiMakerViewHolder)holder).onAttach();
        } else if (holder instanceof EmojiPackSliderViewHolder) {
            sliderView = ((EmojiPackSliderViewHolder)holder).sliderView;
            if (!sliderView.isAutoCycle() && resumed) {
                sliderView.setAutoCycle(true);
                sliderView.startAutoCycle();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof EmojiMakerViewHolder) {
            ((EmojiMakerViewHolder)holder).onDetach();
        } else if (holder instanceof EmojiPackSliderViewHolder) {
            sliderView = ((EmojiPackSliderViewHolder)holder).sliderView;
            // Detaching stops cycling only while the adapter is paused, so a slider that scrolls
            // off screen during a resumed session keeps cycling.
            if (sliderView.isAutoCycle() && !resumed) {
                sliderView.setAutoCycle(false);
                sliderView.stopAutoCycle();
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only holders extending RecyclableHolder get a recycle call; other holders are left as
        // they are.
        if (holder instanceof RecyclableHolder) {
            ((RecyclableHolder)holder).recycle();
        }
    }

    public void setPackIndex(int packIndex) {
        this.packIndex = packIndex;
        // Rebinds every row, since several card kinds read packIndex in bindItem.
        notifyDataSetChanged();
    }

    /**
     * The new pending list replaces any earlier one and is kept for later rebuilds; passing null
     * or an empty list drops the extra cards.
     */
    public void updateItems(FeedHost host, List<FeedItem> pendingItems) {
        this.pendingItems = pendingItems;
        rebuildItems(host);
    }

    public void onResume() {
        resumed = true;
        // resumed is set even when nothing can be started here, either because no slider row has
        // been attached or detached yet or because it is already cycling, so a later attach can
        // still start it.
        if (sliderView == null || sliderView.isAutoCycle()) {
            return;
        }
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();
    }

    public void onPause() {
        resumed = false;
        // resumed is cleared first, so a slider detached after this call is also stopped by
        // onViewDetachedFromWindow.
        if (sliderView == null || !sliderView.isAutoCycle()) {
            return;
        }
        sliderView.setAutoCycle(false);
        sliderView.stopAutoCycle();
    }

    /**
     * Base for holders that release resources when RecyclerView recycles them; onViewRecycled
     * calls recycle on them.
     */
    public static abstract class RecyclableHolder extends RecyclerView.ViewHolder {

        public RecyclableHolder(View view) {
            super(view);
        }

        public abstract void recycle();
    }

    /**
     * Base for cards that keep the FeedHost they were built with; bindItem passes it to the games,
     * market and news holders.
     */
    public static abstract class HostedAdapterItem extends FeedItem {

        private final FeedHost host;

        public HostedAdapterItem(FeedHost host, int type) {
            super(type);
            this.host = host;
        }
        public FeedHost getHost() {
            return host;
        }
    }

}
