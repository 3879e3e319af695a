package org.melvorix.cyber.game.core.presentation.composition.players

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide

/** A team's picture and name. */
class CyberCompositionTeamView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val image = ImageView(context).also(::addView)
    private val name = TextView(context).also(::addView)

    fun setTeam(name: String, image: String, placeholder: Int) {
        this.name.text = name
        this.image.load(image, placeholder)
    }
}

/** The players of a team, one a row; a tap on a row names its player. */
class CyberCompositionPlayersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setPlayers(players: List<PlayerUiModel>, onPlayerClick: (Long) -> Unit) {
        removeAllViews()
        players.forEach { player ->
            addView(TextView(context).apply {
                text = player.name
                setOnClickListener { onPlayerClick(player.id) }
            })
        }
    }
}

/** The placeholder until the picture loads, and for good where there is no picture. */
internal fun ImageView.load(url: String, placeholder: Int) {
    if (url.isEmpty()) setImageResource(placeholder) else Glide.with(this).load(url).placeholder(placeholder).into(this)
}
