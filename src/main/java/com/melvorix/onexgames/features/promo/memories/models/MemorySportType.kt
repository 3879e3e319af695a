package com.melvorix.onexgames.features.promo.memories.models

import androidx.annotation.StringRes
import com.melvorix.onexgames.R

/** A sport whose pictures fill the memory board; [id] is the sport's number on the games' server and in its picture paths. */
enum class MemorySportType(val id: Int, @StringRes val resName: Int) {
    FOOTBALL(1, R.string.memories_football),
    HOCKEY(2, R.string.memories_hockey),
    BASKETBALL(3, R.string.memories_basketball),
    TENNIS(4, R.string.memories_tennis),
    ;

    companion object {
        fun fromId(id: Int): MemorySportType? = values().firstOrNull { it.id == id }
    }
}
