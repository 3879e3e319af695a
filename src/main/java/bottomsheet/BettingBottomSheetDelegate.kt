package bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import arguments.ObjectArgument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.melvorix.analytics.domain.AnalyticsEventModel
import org.melvorix.client.R
import org.melvorix.sportgame.api.betting.presentation.BettingBottomSheetStateModel
import org.melvorix.sportgame.impl.betting.presentation.bottomsheet.BettingBottomSheetBehavior
import org.melvorix.sportgame.impl.betting.presentation.bottomsheet.BettingBottomSheetStateProvider
import org.melvorix.sportgame.impl.betting.presentation.container.BettingContainerFragment
import org.melvorix.sportgame.impl.betting.presentation.container.BettingContainerScreenParams

/**
 * The betting sheet of a game screen: a sheet over the screen's bottom that the user pulls up,
 * with the screen's header moving up as it rises, holding the game's markets (the sport game's
 * betting container, marked as a cyber game's).
 */
class BettingBottomSheetDelegate {

    private var sheet: BettingSheetFragment? = null

    /**
     * The sheet is added once per screen: a recreated screen finds the one it had. Its markets are
     * the sub-game's, or the game's own when no sub-game is given ([subGameId] 0).
     */
    @Suppress("UNUSED_PARAMETER")
    fun setupBottomSheet(
        fragmentManager: FragmentManager,
        containerId: Int,
        gameId: Long,
        isLive: Boolean,
        subGameId: Long,
        trackerId: Int,
    ) {
        sheet = fragmentManager.findFragmentByTag(TAG) as? BettingSheetFragment
            ?: BettingSheetFragment().also { sheet ->
                val marketsGameId = subGameId.takeIf { it != 0L } ?: gameId
                sheet.params = BettingContainerScreenParams(gameId, isLive, marketsGameId, AnalyticsEventModel.EntryPointType.CYBER_GAME_SCREEN, true)
                fragmentManager.beginTransaction().add(containerId, sheet, TAG).commitNow()
            }
    }

    /** [elementsToMoveUp] rise with the sheet by the part of their height the sheet has risen. */
    @Suppress("UNUSED_PARAMETER")
    fun attachElementsToMove(bottomSheetContainer: View, elementsToMoveUp: List<View>, fragmentVideoContainer: View) {
        sheet?.onSlide = { slideOffset ->
            elementsToMoveUp.forEach { it.translationY = -it.height * slideOffset.coerceIn(0f, 1f) }
        }
    }

    fun release() {
        sheet?.onSlide = null
        sheet = null
    }

    private companion object {
        const val TAG = "BettingBottomSheet"
    }
}

/** The sheet itself: its behaviour keeps it from hiding and tells where it is; it holds the game's markets. */
class BettingSheetFragment : Fragment(), BettingBottomSheetStateProvider {

    var params: BettingContainerScreenParams by ObjectArgument("BETTING_SHEET_PARAMS")

    private val sheetState = MutableStateFlow(BettingBottomSheetStateModel.getDefault())

    override val state: Flow<BettingBottomSheetStateModel> = sheetState

    var onSlide: ((Float) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = CoordinatorLayout(context).apply { id = R.id.bettingSheetRoot }
        val sheetView = FrameLayout(context).apply {
            id = R.id.bettingSheet
            setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        }
        val behavior = BettingBottomSheetBehavior(context, null)
        root.addView(
            sheetView,
            CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply { this.behavior = behavior },
        )
        behavior.bind(sheetView, root, onStateChanged = {}) { slideOffset, _, height ->
            sheetState.update { it.copy(slideOffset = slideOffset, visibleHeight = height) }
            onSlide?.invoke(slideOffset)
        }
        behavior.registerCallback()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (childFragmentManager.findFragmentById(R.id.bettingSheet) == null) {
            childFragmentManager.beginTransaction().add(R.id.bettingSheet, BettingContainerFragment.newInstance(params)).commit()
        }
    }
}
