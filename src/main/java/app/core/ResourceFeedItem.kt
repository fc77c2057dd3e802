package app.core

/** A drawable resource, such as an emoji maker part. */
class ResourceFeedItem(val resourceId: Int) : FeedItem(1)
