package com.melvorix.onexgames.features.slots.threerow.pandoraslots

/** The matching run of a win line: its symbols and their cells as (column, row). */
class WinLinePositions(val symbols: Array<Int>, val positions: List<Pair<Int, Int>>)
