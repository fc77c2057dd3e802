package app.core;

/** One section of a feed: the item class that shows it and whether it is shown. */
public class FeedItemDescriptor {

    private final Class itemClass;
    private final boolean enabled;

    public FeedItemDescriptor(Class itemClass, boolean enabled) {
        this.itemClass = itemClass;
        this.enabled = enabled;
    }

    public Class getItemClass() {
        return itemClass;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
