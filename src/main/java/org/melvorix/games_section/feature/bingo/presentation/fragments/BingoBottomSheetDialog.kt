/*
 * Shows a bottom sheet for one bingo field: game image, progress and description, with buttons to
 * buy the field or open its game. newInstance sets the four arguments, then shows the sheet, and
 * updateViews and the click handlers read them. Each button posts a fragment result under a
 * caller-supplied request key only while the field isn't finished, then dismisses the sheet.
 */
package org.melvorix.games_section.feature.bingo.presentation.fragments

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import bundle.ObjectBundleProperty
import arguments.StringBundleProperty
import gametype.GameTypeUtils
import images.ImageUtilities
import org.melvorix.games_section.feature.bingo.R
import org.melvorix.games_section.feature.bingo.databinding.DialogBingoSheetBinding
import org.melvorix.games_section.feature.bingo.presentation.models.BingoBottomSheetModel
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.utils.tintByAttr
import org.melvorix.ui_common.viewbinding.viewBinding

class BingoBottomSheetDialog : BaseBottomSheetDialogFragment<DialogBingoSheetBinding>() {

    override fun getBackgroundRes(): Int = R.attr.contentBackground

    override fun getContainerId(): Int = R.id.cLparent

    override val binding: DialogBingoSheetBinding by viewBinding(DialogBingoSheetBinding::inflate)

    /**
     * Set by newInstance before show, then read by updateViews and both click handlers.
     */
    private var item: BingoBottomSheetModel by ObjectBundleProperty(BINGO_TABLE_GAME_NAME_ITEM)
    private var url: String by StringBundleProperty(URL_ITEM)
    private var buyBingoRequestKey: String by StringBundleProperty(BUY_BINGO_REQUEST_KEY_ITEM)
    private var gameClickedRequestKey: String by StringBundleProperty(GAME_CLICKED_REQUEST_KEY_ITEM)

    override fun updateViews() {
        super.updateViews()
        with(binding) {
            // Max is set before progress because ProgressBar clamps progress to the current max:
            // with gameAll 150 and gameCount 120, setting progress first against the default max
            // of 100 would store 100.
            pbTask.max = item.gameAll
            pbTask.progress = item.gameCount
            // The url argument is a prefix for the game type's image path.
            ImageUtilities.loadImage("$url${GameTypeUtils.getImagePath(item.gameType)}", gameImage, R.drawable.ic_games_square, 10f)
            tvGameInfo.text =
                if (!GameTypeUtils.isGameAvailable(item.gameType))
                    getString(R.string.game_not_available)
                else
                    getString(R.string.bingo_game_info, item.gameAll, item.gameName)
            // A finished field shows a dimmed title and both buttons disabled.
            tvCardTitle.alpha = if (item.isFinished) 0.3f else 1f
            tvGameProgress.text = "${item.gameCount}/${item.gameAll} "
            btnBuy.isEnabled = !item.isFinished
            btnBuy.setOnClickListener {
                onBuyClick()
            }
            btnCheck.isEnabled = !item.isFinished
            btnCheck.setOnClickListener {
                onGameClick()
            }
            btnCheck.background.tintByAttr(requireContext(), R.attr.primaryColor)
        }
    }

    private fun onBuyClick() {
        // This repeats the disabled-button rule; the sheet is dismissed either way.
        if (!item.isFinished) {
            // The bundle uses the request key itself as its entry key and carries fieldId as an
            // Int.
            setFragmentResult(buyBingoRequestKey, bundleOf(buyBingoRequestKey to item.fieldId))
        }
        dismiss()
    }

    private fun onGameClick() {
        if (!item.isFinished) {
            // The whole model goes into the bundle, so bundleOf needs BingoBottomSheetModel to be
            // a type a Bundle can hold.
            setFragmentResult(
                gameClickedRequestKey,
                bundleOf(gameClickedRequestKey to item)
            )
        }
        dismiss()
    }

    companion object {
        private const val BUY_BINGO_REQUEST_KEY_ITEM = "BUY_BINGO_REQUEST_KEY_ITEM"
        private const val GAME_CLICKED_REQUEST_KEY_ITEM = "GAME_CLICKED_REQUEST_KEY_ITEM"
        private const val BINGO_TABLE_GAME_NAME_ITEM = "BINGO_TABLE_GAME_NAME_ITEM"
        private const val URL_ITEM = "URL_ITEM"

        /**
         * Returns the dialog already shown under a fixed tag.
         */
        fun newInstance(
            fragmentManager: FragmentManager,
            game: BingoBottomSheetModel,
            url: String,
            buyBingoRequestKey: String,
            gameClickedRequestKey: String
        ): BingoBottomSheetDialog {
            val dialog = BingoBottomSheetDialog().apply {
                this.item = game
                this.url = url
                this.buyBingoRequestKey = buyBingoRequestKey
                this.gameClickedRequestKey = gameClickedRequestKey
            }
            dialog.show(fragmentManager, "BingoBottomSheetDialog")
            return dialog
        }
    }
}
