package com.melvorix.onexgames.features.santa.veiws

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.melvorix.onexgames.R

/** The gifts game's controls: the games paid for and left, start a game, and pay for more. */
class SantaControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val gamesText = TextView(context).apply { id = R.id.santaGamesCount }
    private val playButton = Button(context).apply { id = R.id.santaPlay; setText(R.string.santa_play) }
    private val buyButton = Button(context).apply { id = R.id.santaBuy; setText(R.string.santa_buy_games) }

    init {
        orientation = VERTICAL
        addView(gamesText)
        addView(playButton)
        addView(buyButton)
        playButton.isEnabled = false
    }

    fun setActionsFromClick(play: () -> Unit, buy: () -> Unit) {
        playButton.setOnClickListener { play() }
        buyButton.setOnClickListener { buy() }
    }

    /** [games] games are left to play: a game can be started only while one is. */
    fun setBonus(games: Long) {
        gamesText.text = context.getString(R.string.santa_games_left, games.toString())
        playButton.isEnabled = games > 0
    }

    fun setMultiplierVisible(visible: Boolean) {
        gamesText.visibility = if (visible) VISIBLE else INVISIBLE
    }
}
