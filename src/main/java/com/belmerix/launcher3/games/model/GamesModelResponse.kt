package com.belmerix.launcher3.games.model

import com.belmerix.launcher3.gamepix.GamePixGame

/** The games server's answer: the games to show. */
class GamesModelResponse(val games: List<GamePixGame>?)
