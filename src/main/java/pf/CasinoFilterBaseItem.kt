package pf

/** A choice of the casino history filter, known by its server [id]. */
interface CasinoFilterBaseItem {
    val id: Int
}
