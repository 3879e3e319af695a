/*
 * Binds the western slot screen: the root FrameLayout, which is also exposed as rootLayout, a
 * background image, a win-lines holder, the line chooser with back and forward buttons and a lines
 * text, a start text, the result text, the play-again and take-prize buttons, and a progress bar.
 * bind fetches the win-lines container, scopes that holder's lookups to it, and builds the binding
 * from positional arguments. Resource ids come from org.melvorix.client.R.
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
import org.melvorix.client.R

/** Binding of layout `western_slot_activity`. */
class WesternSlotActivityBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val rootLayout: FrameLayout,
    @JvmField val backgroundImageWesternSlot: ImageView,
    @JvmField val westernSlotWinLines: WesternSlotWinLines,
    @JvmField val chooseLines: LinearLayout,
    @JvmField val btnBack: Button,
    @JvmField val tvLines: TextView,
    @JvmField val btnForward: Button,
    @JvmField val startText: TextView,
    @JvmField val tvGameResult: TextView,
    @JvmField val btnPlayAgain: Button,
    @JvmField val btnTakePrise: Button,
    @JvmField val progress: ProgressBar,
) : ViewBinding {

    /**
     * The same instance as rootLayout, because bind passes rootView for both.
     */
    override fun getRoot(): FrameLayout = rootView

    /** The reels with the nine win lines drawn over them and the lines' numbered circles below. */
    class WesternSlotWinLines(
        @JvmField val root: LinearLayout,
        @JvmField val rouletteContainer: FrameLayout,
        @JvmField val westernSlotAlpha: View,
        @JvmField val oneWinLine: TextView,
        @JvmField val twoWinLine: TextView,
        @JvmField val threeWinLine: TextView,
        @JvmField val fourWinLine: TextView,
        @JvmField val fiveWinLine: TextView,
        @JvmField val sixWinLine: TextView,
        @JvmField val sevenWinLine: TextView,
        @JvmField val eightWinLine: TextView,
        @JvmField val nineWinLine: TextView,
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

    /**
     * bind is the only entry point, since the constructor is private.
     */
    companion object {

        /**
         * Casting rootView to FrameLayout throws ClassCastException for any other root class; a
         * missing westernSlotWinLines id leaves lines null, and the first lookup on it throws
         * NullPointerException.
         */
        @JvmStatic
        fun bind(rootView: View): WesternSlotActivityBinding {
            // The holder's 20 bound children are the reel container, the alpha view and two
            // numbered sets of nine: texts named in words from oneWinLine to nineWinLine and
            // images named in digits from winLine1 to winLine9, so threeWinLine matches winLine3
            // by number.
            val lines = rootView.findViewById<LinearLayout>(R.id.westernSlotWinLines)
            // rootView goes in twice, as the private root and as rootLayout; the remaining
            // arguments follow the constructor order. Because btnBack and btnForward, or tvLines
            // and startText, share types, a swapped pair would compile but bind the wrong view.
            return WesternSlotActivityBinding(
                rootView as FrameLayout,
                rootView,
                rootView.findViewById(R.id.backgroundImageWesternSlot),
                WesternSlotWinLines(
                    lines,
                    lines.findViewById(R.id.rouletteContainer),
                    lines.findViewById(R.id.westernSlotAlpha),
                    lines.findViewById(R.id.oneWinLine),
                    lines.findViewById(R.id.twoWinLine),
                    lines.findViewById(R.id.threeWinLine),
                    lines.findViewById(R.id.fourWinLine),
                    lines.findViewById(R.id.fiveWinLine),
                    lines.findViewById(R.id.sixWinLine),
                    lines.findViewById(R.id.sevenWinLine),
                    lines.findViewById(R.id.eightWinLine),
                    lines.findViewById(R.id.nineWinLine),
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
                rootView.findViewById(R.id.chooseLines),
                rootView.findViewById(R.id.btnBack),
                rootView.findViewById(R.id.tvLines),
                rootView.findViewById(R.id.btnForward),
                rootView.findViewById(R.id.startText),
                rootView.findViewById(R.id.tvGameResult),
                rootView.findViewById(R.id.btnPlayAgain),
                rootView.findViewById(R.id.btnTakePrise),
                rootView.findViewById(R.id.progress),
            )
        }
    }
}
