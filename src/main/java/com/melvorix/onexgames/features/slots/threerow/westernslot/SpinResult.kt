package com.melvorix.onexgames.features.slots.threerow.westernslot

/** One win line of a spin: its five symbols, and the row each of its reels (0 to 4) lights on that line. */
class SpinResult(
    val listCombination: Array<Int>,
    val selectedLinePositions: Map<Int, Int>,
)
