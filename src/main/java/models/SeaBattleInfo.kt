package models

/**
 * The state of a sea-battle game as the server sends it: each side's score, its ships and the
 * cells the other side has shot at. Cells are numbered 0..99 row by row on a 10 x 10 field.
 */
class SeaBattleInfo(
    private val scoreOne: String? = null,
    private val scoreTwo: String? = null,
    private val shipsOne: List<SeaBattleShip>? = null,
    private val shipsTwo: List<SeaBattleShip>? = null,
    private val shotsOne: List<Int>? = null,
    private val shotsTwo: List<Int>? = null,
) {
    fun firstScore(): String = scoreOne.orEmpty()
    fun secondScore(): String = scoreTwo.orEmpty()
    fun firstShips(): List<SeaBattleShip> = shipsOne.orEmpty()
    fun secondShips(): List<SeaBattleShip> = shipsTwo.orEmpty()
    fun firstCross(): List<Int> = shotsOne.orEmpty()
    fun secondCross(): List<Int> = shotsTwo.orEmpty()
}

/** A ship: the cells it stands on, and whether it is sunk. */
class SeaBattleShip(val cells: List<Int> = emptyList(), val sunk: Boolean = false)
