/*
 * Saves per-game coin counts in preferences under a key made from a prefix and the game id.
 */
package com.cmcm.cmgame.util

import com.cmcm.cmgame.utils.PreferencesUtils

object GameCoinStore {

    const val GAME_ID_HOLDER = "h5_game_id"
    private const val ADDED_COIN_IN_GAME = "added_coin_in_game_"

    @JvmStatic
    fun saveAddedCoin(gameId: String, addCoin: Int) {
        // This key is shared by all games, so only the last saved game id is kept.
        PreferencesUtils.putString(GAME_ID_HOLDER, gameId)
        PreferencesUtils.putInt(ADDED_COIN_IN_GAME + gameId, addCoin)
    }

    @JvmStatic
    fun getAddedCoin(gameId: String): Int {
        return PreferencesUtils.getInt(ADDED_COIN_IN_GAME + gameId, 0)
    }
}
