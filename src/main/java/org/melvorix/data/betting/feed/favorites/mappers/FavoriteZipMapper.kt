/*
 * Builds a FavoriteZip from JSON by parsing the "C" list into ChampZip and the "G" list into
 * GameZip, passing the live flag to each and to the result.
 */
package org.melvorix.data.betting.feed.favorites.mappers

import com.google.gson.JsonObject
import com.melvorix.onexcore.data.network.gson.parseList
import com.melvorix.zip.model.zip.champ.ChampZip
import com.melvorix.zip.model.zip.game.GameZip
import favorites.FavoriteZip

class FavoriteZipMapper {
    operator fun invoke(live: Boolean, it: JsonObject): FavoriteZip {
        val champsZip = it.parseList("C") { ChampZip(live, it) }
        val gamesZip = it.parseList("G") { GameZip(it, live) }
        return FavoriteZip(champsZip, gamesZip, live)
    }
}
