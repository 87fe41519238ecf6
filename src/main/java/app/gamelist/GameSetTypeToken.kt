/*
 * Gson type token for GameSet, used by GameSet.copy to deserialize.
 */
package app.gamelist

import com.google.gson.reflect.TypeToken

class GameSetTypeToken : TypeToken<GameSet>()
