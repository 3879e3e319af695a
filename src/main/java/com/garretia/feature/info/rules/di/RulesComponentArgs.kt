package com.garretia.feature.info.rules.di

import org.melvorix.core.presentation.models.RuleData

/** Which rules a screen shows, and whether they are the games balance's. */
class RulesComponentArgs(
    val ruleData: RuleData,
    val fromGames: Boolean,
)
