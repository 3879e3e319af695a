package models

/** One row of a list drawn by adapter delegates (the game screen's info cards, the champs' rows); each kind has its own delegate. */
interface DelegateItem
