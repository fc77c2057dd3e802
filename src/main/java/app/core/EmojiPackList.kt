package app.core

/** The bundled packs' index, assets/emoji-packs/list.json: each name is a folder with its own list.json. */
class EmojiPackList(val packNames: List<String> = emptyList())
