package com.melvorix.bethistory

/** What the history's screens share beyond their presenters; the replacement-bet picker uses none of it. */
class BetHistoryHelper
