package com.melvorix.onexgames.features.slots.threerow.pandoraslots

/** A coin of the bonus level: its cell as (column, row) and its value as shown. */
data class PandoraSlotsCoinBet(val position: Pair<Int, Int>, val value: String)
