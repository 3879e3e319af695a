package org.melvorix.makebet.ui

/** The state of the hint under a bet-sum field. */
class HintState
