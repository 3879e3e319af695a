/*
 * Binds the Pandora slots screen, whose views are split into holders for the win lines, the reels
 * with their coins, the bonus level grid, an alpha overlay and the bonus result dialog, plus loose
 * controls for choosing lines, starting, replaying and taking the prize. bind fetches four
 * container roots first, scopes each holder's lookups to its own container, and then builds the
 * binding in constructor order. The root FrameLayout also serves as gameContainer. Resource ids
 * come from org.melvorix.client.R.
 */
package com.melvorix.onexgames.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.features.common.views.CasinoBetViewSlots
import com.melvorix.onexgames.features.slots.threerow.pandoraslots.waterfall.WaterfallView
import org.melvorix.client.R

/** Binding of layout `pandora_slots_activity`. */
class PandoraSlotsActivityBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val gameContainer: FrameLayout,
    @JvmField val backgroundImagePandoraSlots: ImageView,
    @JvmField val pandoraSlotsLines: Lines,
    @JvmField val pandoraSlotsCoins: Coins,
    @JvmField val pandoraSlotsBonusLevel: BonusLevel,
    @JvmField val pandoraSlotsAlpha: Alpha,
    @JvmField val bonusResultDialog: BonusResultDialog,
    @JvmField val tvBonus: TextView,
    @JvmField val tvGameResultBonus: TextView,
    @JvmField val btnStart: Button,
    @JvmField val chooseLines: LinearLayout,
    @JvmField val btnBack: Button,
    @JvmField val tvLines: TextView,
    @JvmField val btnForward: Button,
    @JvmField val casinoBetView: CasinoBetViewSlots,
    @JvmField val tvGameResult: TextView,
    @JvmField val btnPlayAgain: Button,
    @JvmField val btnTakePrise: Button,
    @JvmField val progress: ProgressBar,
) : ViewBinding {

    /**
     * Returns the same FrameLayout instance that is exposed as gameContainer, since bind passes
     * rootView for both.
     */
    override fun getRoot(): FrameLayout = rootView

    /** The nine win lines over the reels and their numbered circles. */
    class Lines(
        @JvmField val root: LinearLayout,
        @JvmField val circleLine1: TextView,
        @JvmField val circleLine2: TextView,
        @JvmField val circleLine3: TextView,
        @JvmField val circleLine4: TextView,
        @JvmField val circleLine5: TextView,
        @JvmField val circleLine6: TextView,
        @JvmField val circleLine7: TextView,
        @JvmField val circleLine8: TextView,
        @JvmField val circleLine9: TextView,
        @JvmField val winLine1: ImageView,
        @JvmField val winLine2: ImageView,
        @JvmField val winLine3: ImageView,
        @JvmField val winLine4: ImageView,
        @JvmField val winLine5: ImageView,
        @JvmField val winLine6: ImageView,
        @JvmField val winLine7: ImageView,
        @JvmField val winLine8: ImageView,
        @JvmField val winLine9: ImageView,
    )

    /** The reels, the coins that fly off them and the three places the coins gather in. */
    class Coins(
        @JvmField val root: FrameLayout,
        @JvmField val coinsLayout: ConstraintLayout,
        @JvmField val rouletteContainer: FrameLayout,
        @JvmField val coinInContainer1: ImageView,
        @JvmField val coinInContainer2: ImageView,
        @JvmField val coinInContainer3: ImageView,
    )

    /** The bonus level: its coins on the 5 by 3 cells, the coins that fall onto them and the waterfall behind. */
    class BonusLevel(
        @JvmField val root: FrameLayout,
        @JvmField val waterfall: WaterfallView,
        @JvmField val bonusFrame00: FrameLayout,
        @JvmField val bonusFrame10: FrameLayout,
        @JvmField val bonusFrame20: FrameLayout,
        @JvmField val bonusFrame30: FrameLayout,
        @JvmField val bonusFrame40: FrameLayout,
        @JvmField val bonusFrame01: FrameLayout,
        @JvmField val bonusFrame11: FrameLayout,
        @JvmField val bonusFrame21: FrameLayout,
        @JvmField val bonusFrame31: FrameLayout,
        @JvmField val bonusFrame41: FrameLayout,
        @JvmField val bonusFrame02: FrameLayout,
        @JvmField val bonusFrame12: FrameLayout,
        @JvmField val bonusFrame22: FrameLayout,
        @JvmField val bonusFrame32: FrameLayout,
        @JvmField val bonusFrame42: FrameLayout,
        @JvmField val animBonusFrame11: FrameLayout,
        @JvmField val animBonusFrame21: FrameLayout,
        @JvmField val animBonusFrame31: FrameLayout,
        @JvmField val animBonusFrame41: FrameLayout,
        @JvmField val animBonusFrame51: FrameLayout,
        @JvmField val animBonusFrame12: FrameLayout,
        @JvmField val animBonusFrame22: FrameLayout,
        @JvmField val animBonusFrame32: FrameLayout,
        @JvmField val animBonusFrame42: FrameLayout,
        @JvmField val animBonusFrame52: FrameLayout,
        @JvmField val animBonusFrame13: FrameLayout,
        @JvmField val animBonusFrame23: FrameLayout,
        @JvmField val animBonusFrame33: FrameLayout,
        @JvmField val animBonusFrame43: FrameLayout,
        @JvmField val animBonusFrame53: FrameLayout,
    )

    /**
     * Holds only the overlay's root FrameLayout; unlike the other holders it binds no children,
     * and its root is looked up directly under rootView inside the constructor call.
     */
    class Alpha(@JvmField val root: FrameLayout)

    /**
     * The dialog shown after the bonus round: its root, the win status text and the resume button,
     * the last two searched only beneath the dialog's root.
     */
    class BonusResultDialog(
        @JvmField val root: LinearLayout,
        @JvmField val tvWinStatus: TextView,
        @JvmField val btnResume: Button,
    )

    /**
     * bind is the only way to obtain an instance, because the constructor is private.
     */
    companion object {

        // Lookups for a holder go through that holder's root, so an id such as rouletteContainer
        // is resolved within pandoraSlotsCoins even if the id also occurs elsewhere. If a
        // container id is missing, findViewById returns null and the first lookup made on that
        // container throws NullPointerException.
        @JvmStatic
        fun bind(rootView: View): PandoraSlotsActivityBinding {
            // The explicit type argument fixes the lines container as a LinearLayout; its 18 bound
            // children are nine circleLine texts and nine winLine images, both sets numbered 1 to
            // 9.
            val lines = rootView.findViewById<LinearLayout>(R.id.pandoraSlotsLines)
            // The coins container holds the ConstraintLayout of coins, the reel container and
            // three coin target images numbered 1 to 3.
            val coins = rootView.findViewById<FrameLayout>(R.id.pandoraSlotsCoins)
            // The bonus level container supplies 31 views: the waterfall, 15 static frames with
            // index pairs 0..4 by 0..2 and 15 animation frames with index pairs 1..5 by 1..3. Both
            // sets are listed in the same order, so a static frame (i, j) sits at the same
            // position as the animation frame (i+1, j+1): bonusFrame00 lines up with
            // animBonusFrame11, and bonusFrame42 with animBonusFrame53.
            val bonusLevel = rootView.findViewById<FrameLayout>(R.id.pandoraSlotsBonusLevel)
            // The dialog container is a LinearLayout; tvWinStatus and btnResume are searched only
            // beneath it.
            val dialog = rootView.findViewById<LinearLayout>(R.id.bonusResultDialog)
            // Arguments are positional and must follow the constructor order exactly: the root
            // twice, first as the private root and then as gameContainer, then the background, the
            // five holders, and the twelve loose views from tvBonus to progress. Many neighbours
            // share Button or TextView types, so swapping two of them would still compile but bind
            // the wrong view.
            return PandoraSlotsActivityBinding(
                rootView as FrameLayout,
                rootView,
                rootView.findViewById(R.id.backgroundImagePandoraSlots),
                Lines(
                    lines,
                    lines.findViewById(R.id.circleLine1),
                    lines.findViewById(R.id.circleLine2),
                    lines.findViewById(R.id.circleLine3),
                    lines.findViewById(R.id.circleLine4),
                    lines.findViewById(R.id.circleLine5),
                    lines.findViewById(R.id.circleLine6),
                    lines.findViewById(R.id.circleLine7),
                    lines.findViewById(R.id.circleLine8),
                    lines.findViewById(R.id.circleLine9),
                    lines.findViewById(R.id.winLine1),
                    lines.findViewById(R.id.winLine2),
                    lines.findViewById(R.id.winLine3),
                    lines.findViewById(R.id.winLine4),
                    lines.findViewById(R.id.winLine5),
                    lines.findViewById(R.id.winLine6),
                    lines.findViewById(R.id.winLine7),
                    lines.findViewById(R.id.winLine8),
                    lines.findViewById(R.id.winLine9),
                ),
                Coins(
                    coins,
                    coins.findViewById(R.id.coinsLayout),
                    coins.findViewById(R.id.rouletteContainer),
                    coins.findViewById(R.id.coinInContainer1),
                    coins.findViewById(R.id.coinInContainer2),
                    coins.findViewById(R.id.coinInContainer3),
                ),
                BonusLevel(
                    bonusLevel,
                    bonusLevel.findViewById(R.id.waterfall),
                    bonusLevel.findViewById(R.id.bonus_frame_0_0),
                    bonusLevel.findViewById(R.id.bonus_frame_1_0),
                    bonusLevel.findViewById(R.id.bonus_frame_2_0),
                    bonusLevel.findViewById(R.id.bonus_frame_3_0),
                    bonusLevel.findViewById(R.id.bonus_frame_4_0),
                    bonusLevel.findViewById(R.id.bonus_frame_0_1),
                    bonusLevel.findViewById(R.id.bonus_frame_1_1),
                    bonusLevel.findViewById(R.id.bonus_frame_2_1),
                    bonusLevel.findViewById(R.id.bonus_frame_3_1),
                    bonusLevel.findViewById(R.id.bonus_frame_4_1),
                    bonusLevel.findViewById(R.id.bonus_frame_0_2),
                    bonusLevel.findViewById(R.id.bonus_frame_1_2),
                    bonusLevel.findViewById(R.id.bonus_frame_2_2),
                    bonusLevel.findViewById(R.id.bonus_frame_3_2),
                    bonusLevel.findViewById(R.id.bonus_frame_4_2),
                    bonusLevel.findViewById(R.id.anim_bonus_frame_1_1),
                    bonusLevel.findViewById(R.id.anim_bonus_frame_2_1),
                    bonusLevel.findViewById(R.id.anim_bonus_frame_3_1),
                    bonusLevel.findViewById(R.id.anim_bonus_frame_4_1),
                    bonusLevel.findViewById(R.id.anim_bonus_frame_5_1),
                    bonusLevel.findViewById(R.id.anim_bonus_frame_1_2),
                    bonusLevel.findViewById(R.id.anim_bonus_frame_2_2),
                    bonusLevel.findViewById(R.id.anim_bonus_frame_3_2),
                    bonusLevel.findViewById(R.id.anim_bonus_frame_4_2),
                    bonusLevel.findViewById(R.id.anim_bonus_frame_5_2),
                    bonusLevel.findViewById(R.id.anim_bonus_frame_1_3),
                    bonusLevel.findViewById(R.id.anim_bonus_frame_2_3),
                    bonusLevel.findViewById(R.id.anim_bonus_frame_3_3),
                    bonusLevel.findViewById(R.id.anim_bonus_frame_4_3),
                    bonusLevel.findViewById(R.id.anim_bonus_frame_5_3),
                ),
                Alpha(rootView.findViewById(R.id.pandoraSlotsAlpha)),
                BonusResultDialog(dialog, dialog.findViewById(R.id.tvWinStatus), dialog.findViewById(R.id.btnResume)),
                rootView.findViewById(R.id.tvBonus),
                rootView.findViewById(R.id.tvGameResultBonus),
                rootView.findViewById(R.id.btnStart),
                rootView.findViewById(R.id.chooseLines),
                rootView.findViewById(R.id.btnBack),
                rootView.findViewById(R.id.tvLines),
                rootView.findViewById(R.id.btnForward),
                rootView.findViewById(R.id.casinoBetView),
                rootView.findViewById(R.id.tvGameResult),
                rootView.findViewById(R.id.btnPlayAgain),
                rootView.findViewById(R.id.btnTakePrise),
                rootView.findViewById(R.id.progress),
            )
        }
    }
}
