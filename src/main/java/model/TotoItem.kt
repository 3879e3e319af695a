package model

/** One game of a toto, as the server sends it. */
class TotoItem(val id: Int)
