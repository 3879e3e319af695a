/*
 * Typed access to layout activity_jungle_secret, split into five screens (first, roulette, bonus,
 * win and lose). Each screen is bound as a holder of its LinearLayout container and the views
 * inside it. The top level keeps the background, a progress bar, the bet view and a view named
 * alertBlackBack. bind finds each container once, looks up its children only within it, and passes
 * the top-level views and holders by position to the private constructor. getRoot returns the
 * FrameLayout root.
 */
package com.melvorix.onexgames.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.common.views.betViewNew.CasinoBetViewNew
import com.melvorix.onexgames.features.junglesecret.views.JungleSecretAnimalsView
import com.melvorix.onexgames.features.junglesecret.views.JungleSecretBonusView
import com.melvorix.onexgames.features.junglesecret.views.JungleSecretColorsView
import com.melvorix.onexgames.features.junglesecret.views.JungleSecretElementView
import com.melvorix.onexgames.features.junglesecret.views.JungleSecretRouletteView

/** Binding of layout `activity_jungle_secret`. */
class ActivityJungleSecretBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val backgroundImage: ImageView,
    @JvmField val progress: ProgressBar,
    @JvmField val casinoBetView: CasinoBetViewNew,
    @JvmField val alertBlackBack: View,
    @JvmField val firstScreen: FirstScreen,
    @JvmField val rouletteScreen: RouletteScreen,
    @JvmField val bonusScreen: BonusScreen,
    @JvmField val winScreen: WinScreen,
    @JvmField val loseScreen: LoseScreen,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    /**
     * Holder for the firstScreen container, its characteristics table, and the animal and colour
     * views.
     */
    class FirstScreen(
        @JvmField val root: LinearLayout,
        @JvmField val characterCharacteristicsTable: LinearLayout,
        @JvmField val animalsView: JungleSecretAnimalsView,
        @JvmField val colorsView: JungleSecretColorsView,
    )

    /**
     * Holder for the rouletteScreen container with its bonus indicator, roulette view and two
     * JungleSecretElementView children. animalElement and colorElement share that type, so
     * swapping them in bind still compiles.
     */
    class RouletteScreen(
        @JvmField val root: LinearLayout,
        @JvmField val bonusIndicator: View,
        @JvmField val rouletteView: JungleSecretRouletteView,
        @JvmField val animalElement: JungleSecretElementView,
        @JvmField val colorElement: JungleSecretElementView,
    )

    class BonusScreen(@JvmField val root: LinearLayout, @JvmField val bonusView: JungleSecretBonusView)

    /**
     * Holder for the winScreen container with two texts and two buttons; each pair shares one
     * type, so the order within a pair is checked only by the ids.
     */
    class WinScreen(
        @JvmField val root: LinearLayout,
        @JvmField val winStatus: TextView,
        @JvmField val bonusGameText: TextView,
        @JvmField val bonusGameButton: Button,
        @JvmField val newGameButton: Button,
    )

    /**
     * Holder for the loseScreen container and its two buttons, which share a type.
     */
    class LoseScreen(@JvmField val root: LinearLayout, @JvmField val playMore: Button, @JvmField val newBet: Button)

    companion object {
        @JvmStatic
        fun bind(rootView: View): ActivityJungleSecretBinding {
            // Each container is found under the root before any of its children, so each child
            // lookup below searches only its own screen's subtree. A missing container is null,
            // and its first child lookup throws NullPointerException.
            val first = rootView.findViewById<LinearLayout>(R.id.firstScreen)
            val roulette = rootView.findViewById<LinearLayout>(R.id.rouletteScreen)
            val bonus = rootView.findViewById<LinearLayout>(R.id.bonusScreen)
            val win = rootView.findViewById<LinearLayout>(R.id.winScreen)
            val lose = rootView.findViewById<LinearLayout>(R.id.loseScreen)
            // The cast throws ClassCastException when the root is not a FrameLayout. The five
            // holders follow the top-level views in constructor order.
            return ActivityJungleSecretBinding(
                rootView as FrameLayout,
                rootView.findViewById(R.id.backgroundImage),
                rootView.findViewById(R.id.progress),
                rootView.findViewById(R.id.casinoBetView),
                rootView.findViewById(R.id.alertBlackBack),
                FirstScreen(
                    first,
                    first.findViewById(R.id.characterCharacteristicsTable),
                    first.findViewById(R.id.animalsView),
                    first.findViewById(R.id.colorsView),
                ),
                RouletteScreen(
                    roulette,
                    roulette.findViewById(R.id.bonusIndicator),
                    roulette.findViewById(R.id.rouletteView),
                    roulette.findViewById(R.id.animalElement),
                    roulette.findViewById(R.id.colorElement),
                ),
                BonusScreen(bonus, bonus.findViewById(R.id.bonusView)),
                WinScreen(
                    win,
                    win.findViewById(R.id.winStatus),
                    win.findViewById(R.id.bonusGameText),
                    win.findViewById(R.id.bonusGameButton),
                    win.findViewById(R.id.newGameButton),
                ),
                LoseScreen(lose, lose.findViewById(R.id.playMore), lose.findViewById(R.id.newBet)),
            )
        }
    }
}
