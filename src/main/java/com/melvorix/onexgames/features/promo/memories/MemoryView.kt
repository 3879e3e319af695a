/*
 * The promo screen's view with one more call: open the memory board for a sport.
 */
package com.melvorix.onexgames.features.promo.memories

import com.melvorix.onexgames.features.promo.common.PromoOneXGamesView
import com.melvorix.onexgames.features.promo.memories.models.MemorySportType

interface MemoryView : PromoOneXGamesView {
    fun startGame(sportType: MemorySportType)
}
