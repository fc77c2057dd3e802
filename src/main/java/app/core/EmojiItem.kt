/*
 * An emoji in a feed list, under the row type the caller picks.
 */
package app.core

class EmojiItem(type: Int, val emoji: Emoji) : FeedItem(type)
