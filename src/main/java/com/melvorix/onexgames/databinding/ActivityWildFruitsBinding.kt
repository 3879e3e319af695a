/*
 * Binds the wild fruits screen, grouping three sub-layouts into nested holders: the start screen
 * with its CasinoBetView, the bonus dialog and the finish dialog. bind first fetches each
 * sub-layout's LinearLayout root, then searches only inside it for that holder's children, and
 * finally passes everything to the private constructor. Resource ids come from
 * org.melvorix.client.R rather than this package's own R.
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
import com.melvorix.onexgames.features.common.views.CasinoBetView
import com.melvorix.onexgames.features.wildfruits.views.WildFruitsGameView
import org.melvorix.client.R

/** Binding of layout `activity_wild_fruits`. */
class ActivityWildFruitsBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val mainContainer: FrameLayout,
    @JvmField val backgroundIv: ImageView,
    @JvmField val gameView: WildFruitsGameView,
    @JvmField val startScreen: StartScreen,
    @JvmField val bonusDialog: BonusDialog,
    @JvmField val finishDialog: FinishDialog,
    @JvmField val progress: ProgressBar,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    /** Where the bet is placed, shown until a round starts. */
    class StartScreen(@JvmField val root: LinearLayout, @JvmField val casinoBetView: CasinoBetView)

    /**
     * The bonus dialog's root, its bonus count text and the button that starts the bonus game.
     */
    class BonusDialog(@JvmField val root: LinearLayout, @JvmField val bonusCountTv: TextView, @JvmField val startBonusGameBtn: Button)

    /**
     * The finish dialog's root, its result and try-again texts, and the play-more and new-bet
     * buttons.
     */
    class FinishDialog(
        @JvmField val root: LinearLayout,
        @JvmField val resultTv: TextView,
        @JvmField val tryAgainTv: TextView,
        @JvmField val playMoreBtn: Button,
        @JvmField val newBetBtn: Button,
    )

    companion object {

        @JvmStatic
        fun bind(rootView: View): ActivityWildFruitsBinding {
            // The three containers are fetched first because each nested holder scopes its lookups
            // to its own container; casinoBetView, for example, is searched only under
            // startScreen, not in the whole tree.
            val start = rootView.findViewById<LinearLayout>(R.id.startScreen)
            val bonus = rootView.findViewById<LinearLayout>(R.id.bonusDialog)
            val finish = rootView.findViewById<LinearLayout>(R.id.finishDialog)
            // rootView is passed twice, as the private root returned by getRoot and as
            // mainContainer, so both name the same FrameLayout.
            return ActivityWildFruitsBinding(
                rootView as FrameLayout,
                rootView,
                rootView.findViewById(R.id.backgroundIv),
                rootView.findViewById(R.id.gameView),
                StartScreen(start, start.findViewById(R.id.casinoBetView)),
                BonusDialog(bonus, bonus.findViewById(R.id.bonusCountTv), bonus.findViewById(R.id.startBonusGameBtn)),
                FinishDialog(
                    finish,
                    finish.findViewById(R.id.resultTv),
                    finish.findViewById(R.id.tryAgainTv),
                    finish.findViewById(R.id.playMoreBtn),
                    finish.findViewById(R.id.newBetBtn),
                ),
                rootView.findViewById(R.id.progress),
            )
        }
    }
}
