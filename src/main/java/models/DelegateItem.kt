package models

/** One card of the game screen's info list; each card kind has its own adapter delegate. */
interface DelegateItem
