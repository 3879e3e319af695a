package com.melvorix.onexgames.features.fruitblast.models

/** Where a Fruit Blast round stands: ACTIVE waits for the player's next choice, the rest end it. */
enum class FruitBlastGameState {
    ACTIVE,
    WIN,
    LOSE,
    RETURN,
}
