package com.melvorix.onexslots.features.gamesbycategory.models

import com.melvorix.onexuser.domain.entity.onexslots.AggregatorGame

/** A game as the games' lists hold it. */
class AggregatorGameWrapper(val value: AggregatorGame)
