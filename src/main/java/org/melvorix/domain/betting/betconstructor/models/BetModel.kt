package org.melvorix.domain.betting.betconstructor.models

import java.io.Serializable

/** A bet of the bet constructor: one outcome of the duel of the two teams, at [coef]. */
data class BetModel(
    val id: Long = 0L,
    val name: String = "",
    val coef: Double = 0.0,
    val param: Double = 0.0,
    val groupId: Long = 0L,
) : Serializable
