package app.core;

/** A fragment that shows an {@link EmojiAdapter}. */
public interface EmojiFragmentHost {
}
