package app.core

/** An icon file of a pack. */
class EmojiIconItem(val icon: String) : FeedItem(1)
