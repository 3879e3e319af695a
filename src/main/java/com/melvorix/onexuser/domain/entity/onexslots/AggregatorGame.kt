package com.melvorix.onexuser.domain.entity.onexslots

/** A casino aggregator's game: what its loading screen needs to ask for the game's address. */
data class AggregatorGame(
    val id: Long,
    val name: String,
    val providerId: Long,
    val productId: Long,
    val needTransfer: Boolean,
    val noLoyalty: Boolean,
)
