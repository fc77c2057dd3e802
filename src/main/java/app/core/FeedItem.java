package app.core;

/** One entry of a feed or grid; its type is the adapter's view type. */
public abstract class FeedItem {

    private final int type;

    public FeedItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
