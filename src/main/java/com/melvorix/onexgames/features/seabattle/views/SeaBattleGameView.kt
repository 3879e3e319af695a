package com.melvorix.onexgames.features.seabattle.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.melvorix.onexgames.features.seabattle.models.SeaBattleGameState
import com.melvorix.onexgames.features.seabattle.models.SeaBattleWhoShot
import databinding.ViewSeaBattleGameBinding
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import models.SBGameField
import models.SeaBattleShip
import kotlin.random.Random

/**
 * The two seas of a sea battle: the player's, where the fleet is placed and the bot's shots land,
 * and the bot's, where a tap on a cell not yet shot at is the player's shot ([shotSubject]).
 */
class SeaBattleGameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val binding: ViewSeaBattleGameBinding

    private val shots = PublishSubject.create<Int>()

    /** The bot's cells the player shoots at, one a turn. */
    val shotSubject: Observable<Int> get() = shots

    private var ships: List<SeaBattleShip> = emptyList()
    private var placementFinished = false
    private var state = SeaBattleGameState.ACTIVE
    private var lastShotCheck: () -> Unit = {}

    init {
        orientation = VERTICAL
        binding = ViewSeaBattleGameBinding.inflate(LayoutInflater.from(context), this)
        initBotField()
    }

    /** Only a tapped cell counts: a shot ends the turn until the server's answer hands it back. */
    @SuppressLint("ClickableViewAccessibility")
    private fun initBotField() = binding.botField.setOnTouchListener { field, event ->
        if (event.action == MotionEvent.ACTION_UP && placementFinished && state == SeaBattleGameState.ACTIVE) {
            val cellSize = field.width / SIZE.toFloat()
            val column = (event.x / cellSize).toInt()
            val row = (event.y / cellSize).toInt()
            val cell = row * SIZE + column
            if (column in 0 until SIZE && row in 0 until SIZE && cell !in binding.botField.crosses) {
                showTurn(SeaBattleWhoShot.BOT)
                shots.onNext(cell)
            }
        }
        true
    }

    fun allShipsPlaced(): Boolean = ships.size == FLEET.size

    /** Once the fleet goes to the server it is no longer moved. */
    fun setPlacementFinished(finished: Boolean) {
        placementFinished = finished
    }

    fun shipsPositions(): List<SeaBattleShip> = ships

    /** The whole fleet at random places, no ship touching another, not even at a corner. */
    fun autoPlaceShips() {
        if (placementFinished) return
        ships = generateSequence { randomFleet() }.first { it.size == FLEET.size }
        binding.userField.setBattleSips(ships)
        binding.userField.setCross(emptyList())
    }

    /** The fleet placed ship by ship, longest first; a fleet that gets stuck comes back short and is laid out again. */
    private fun randomFleet(): List<SeaBattleShip> {
        val blocked = mutableSetOf<Int>()
        return FLEET.mapNotNull { length ->
            (0 until ATTEMPTS).asSequence().map { randomShip(length) }.firstOrNull { ship -> ship.none { it in blocked } }
                ?.also { cells -> cells.forEach { blocked += neighbourhood(it) } }
                ?.let { SeaBattleShip(it) }
        }
    }

    private fun randomShip(length: Int): List<Int> {
        val horizontal = Random.nextBoolean()
        val column = Random.nextInt(if (horizontal) SIZE - length + 1 else SIZE)
        val row = Random.nextInt(if (horizontal) SIZE else SIZE - length + 1)
        return (0 until length).map { if (horizontal) row * SIZE + column + it else (row + it) * SIZE + column }
    }

    /** The cell and the eight around it that lie on the field. */
    private fun neighbourhood(cell: Int): List<Int> =
        (-1..1).flatMap { dRow -> (-1..1).map { dColumn -> cell / SIZE + dRow to cell % SIZE + dColumn } }
            .filter { (row, column) -> row in 0 until SIZE && column in 0 until SIZE }
            .map { (row, column) -> row * SIZE + column }

    fun setFieldState(state: SeaBattleGameState) {
        this.state = state
    }

    /** The battle's seas: the player's fleet untouched, the bot's sea still unknown. */
    fun prepareBattleField() {
        binding.userField.setBattleSips(ships)
        binding.userField.setCross(emptyList())
        binding.botField.setBattleSips(emptyList())
        binding.botField.setCross(emptyList())
    }

    /** The bot's sea takes taps only on the player's turn of a round being played. */
    fun showTurn(who: SeaBattleWhoShot) {
        binding.botField.isEnabled = who == SeaBattleWhoShot.PLAYER && state == SeaBattleGameState.ACTIVE
    }

    fun resetGame() {
        ships = emptyList()
        placementFinished = false
        state = SeaBattleGameState.ACTIVE
        lastShotCheck = {}
        prepareBattleField()
        binding.botField.isVisible = false
    }

    /** What follows the round's last shot, once the field shows it. */
    fun setLastShotCheck(check: () -> Unit) {
        lastShotCheck = check
    }

    /** Both seas as the server sent them; with [last] the round is over in [state]. */
    fun showField(gameField: SBGameField, last: Boolean, state: SeaBattleGameState) {
        setFieldState(state)
        binding.userField.setBattleSips(gameField.playerShips.ifEmpty { ships })
        binding.userField.setCross(gameField.botShots)
        binding.botField.setBattleSips(gameField.botShips)
        binding.botField.setCross(gameField.playerShots)
        showTurn(SeaBattleWhoShot.PLAYER)
        if (last) lastShotCheck()
    }

    /** A round that goes on: its fleet is the one the server keeps. */
    fun restoreField(gameField: SBGameField) {
        ships = gameField.playerShips
        showField(gameField, false, SeaBattleGameState.ACTIVE)
    }

    private companion object {
        const val SIZE = 10
        const val ATTEMPTS = 200
        val FLEET = listOf(4, 3, 3, 2, 2, 2, 1, 1, 1, 1)
    }
}
