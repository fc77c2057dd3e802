package com.giphy.sdk.ui.pagination

/**
 * Stand-in for the Giphy SDK's GPHContent (com.giphy.sdk:ui is not served here): which list a grid
 * shows. Here each list is a path under the app's base URL on the stand-in server, whose body is
 * shaped like Giphy's answers: {"data":[{"id","title","images":{"fixed_height":{"url"}}}]}.
 */
class GPHContent private constructor(val path: String) {

    companion object {
        val emoji = GPHContent("giphy/emoji")
        val trendingGifs = GPHContent("giphy/trending/gifs")
        val trendingStickers = GPHContent("giphy/trending/stickers")
        val trendingText = GPHContent("giphy/trending/text")
    }
}
