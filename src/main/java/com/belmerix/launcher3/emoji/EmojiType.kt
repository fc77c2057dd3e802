package com.belmerix.launcher3.emoji

/**
 * Where an emoji's image comes from: a bundled pack, a downloaded pack, Giphy, the user's maker
 * or the community server.
 */
enum class EmojiType {
    LOCAL, REMOTE, GIPHY, USER, COMMUNITY
}
