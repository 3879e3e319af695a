/*
 * Hosts a match header with two tabs: an information tab that shows a card list, or a single
 * compressed card while compress is on, and a broadcasting tab that shows video pages in a
 * ViewPager2, each tab with its own page indicator. Callers wire adapters and listeners through
 * bindAll, switch tabs with showInformationTab and showBroadcastingTab, and undo the wiring with
 * onStopView. The show methods toggle visibility, selection and sizes and fire the play and stop
 * callbacks. The compressed flag drives the heights given to the animator through AnimatorState
 * and is the only state saved across instance-state restore.
 */
package org.melvorix.sportgame.impl.presentation.views.matchinfo

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.viewpager2.widget.ViewPager2
import bj1.R
import info.InfoAdapter
import kotlin.LazyThreadSafetyMode
import databinding.MatchInfoContainerBinding
import org.melvorix.gamevideo.api.GameType
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.onClick
import video.VideoAdapter
import models.ActionPanelUiModel
import cardmodels.CompressedCardUiModel
import models.GameTabUiModel

class MatchInfoContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), CoordinatorLayout.AttachedBehavior, CompressibleContainer {

    /**
     * Play and stop are stored as callbacks by bindBroadcastingManager and are fired from the
     * tab-switch methods, not from clicks on this view.
     */
    interface BroadcastingListener {
        fun onBroadcastingStop()
        fun onBroadcastingPlay()
    }

    interface ActionPanelListener {
        fun onMarketsClicked()
        fun onStatisticClicked()
        fun onFavoriteClicked()
        fun onNotificationClicked()
    }

    /**
     * Positions are reported only when scrolling settles: the card index when the list goes idle
     * and the page index when the pager goes idle.
     */
    interface PositionListener {
        fun onInformationTabPositionSwitched(position: Int)
        fun onBroadcastingTabPositionSwitched(position: Int)
    }

    /**
     * The click handlers pass fixed arguments: information always asks for compress true, and
     * broadcasting always passes compress false, GameType.VIDEO and selected true.
     */
    interface TabClickListener {
        fun onInformationTabClicked(compress: Boolean)
        fun onBroadcastingTabClicked(compress: Boolean, gameType: GameType, isSelected: Boolean)
    }

    /**
     * The first access happens during construction, because scrollListener's field and animator's
     * initial state both read binding while the fields initialize.
     */
    private val binding: MatchInfoContainerBinding by lazy(LazyThreadSafetyMode.NONE) {
        MatchInfoContainerBinding.inflate(LayoutInflater.from(context), this)
    }
    /**
     * Shared with ciInformation through setInfoAdapter.
     */
    private val snapHelper: PagerSnapHelper by lazy(LazyThreadSafetyMode.NONE) {
        PagerSnapHelper()
    }
    /**
     * True while the cards are collapsed into the compressed card; getAnimatorState reads it for
     * the end heights.
     */
    private var compressed: Boolean = false
    /**
     * 0 means the information tab and 1 the broadcasting tab; only the show methods set it.
     */
    private var selectedTab: Int = 0
    /**
     * Card index from the last showInformationTab, reported when the list settles with no fully
     * visible card.
     */
    private var lastPosition: Int = 0
    /**
     * The pending delayed playback from showBroadcastingTab, kept so that showInformationTab can
     * cancel it.
     */
    private var delayedPlayback: Runnable? = null
    private val infoCardsHeight: Int
    private val compressedCardHeight: Int

    /**
     * Kotlin initializes members in declaration order, so this block runs before animator is built
     * from getAnimatorState, which reads both heights.
     */
    init {
        infoCardsHeight = resources.getDimensionPixelSize(R.dimen.match_info_cards_height)
        compressedCardHeight = resources.getDimensionPixelSize(R.dimen.compressed_card_height)
    }

    /**
     * Pages passed mid-swipe are not sent; if no page was ever selected, an idle state reports 0.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        // Last selected page, reported once scrolling settles
        private var currentPosition: Int = 0
        override fun onPageSelected(position: Int) {
            currentPosition = position
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                broadcastingTabCallback.invoke(currentPosition)
            }
        }
    }
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Captured once, when the listener is built during construction. A layout manager that is
        // set later, or one that is not a LinearLayoutManager, leaves this null.
        val linearLayoutManager = binding.rvMatchInfoCards.layoutManager as? LinearLayoutManager

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // No fully visible card: fall back to the last known position
                val selectedPosition =
                    when (linearLayoutManager?.findFirstCompletelyVisibleItemPosition()) {
                        -1 -> lastPosition
                        // Null means there is no usable layout manager, so 0 is reported. A settle
                        // between two half-visible cards gives -1 and reports lastPosition
                        // instead.
                        null -> 0
                        else -> linearLayoutManager?.findFirstCompletelyVisibleItemPosition()!!
                    }
                informationTabCallback.invoke(selectedPosition)
            }
        }
    }

    /**
     * No-op defaults, so that events firing before bindAll or after onStopView do nothing.
     */
    private var broadcastingTabCallback: (Int) -> Unit = {}
    private var informationTabCallback: (Int) -> Unit = {}
    private var broadcastingPlayCallback: () -> Unit = {}
    private var broadcastingStopCallback: () -> Unit = {}

    /**
     * Reads the label's selected flag, while isInformationTabSelected reads selectedTab; the show
     * methods set both together.
     */
    val informationTabSelected: Boolean
        get() = binding.tvInformation.isSelected

    /**
     * Built with compressed still false and with the views' alphas at construction time;
     * showInformationTab refreshes the state once compressed may have changed.
     */
    val animator = ContainerAnimator(getAnimatorState())

    /**
     * Start heights are always the full dimensions, and the end heights follow compressed. With
     * infoCardsHeight 300 and compressedCardHeight 80, compressed true gives ends 0 and 80, and
     * false gives 300 and 0.
     */
    private fun getAnimatorState() = AnimatorState(
        infoCardsInitialHeight = infoCardsHeight,
        compressedCardInitialHeight = compressedCardHeight,
        cardMinimumAlpha = binding.rvMatchInfoCards.alpha,
        compressedCardMinimumAlpha = binding.vCompressedCard.alpha,
        infoCardsEndHeight = if (compressed) 0 else infoCardsHeight,
        compressedCardEndHeight = if (compressed) compressedCardHeight else 0,
        compressedContainer = this
    )

    /**
     * Passing true makes both tab labels unclickable, so a tab click cannot land while it is set.
     */
    override fun setupDisableWhenAnim(disable: Boolean) {
        binding.tvInformation.isClickable = !disable
        binding.tvBroadcasting.isClickable = !disable
    }

    override fun getBehavior(): CoordinatorLayout.Behavior<*> {
        return MatchInfoContainerBehavior()
    }

    val backgroundView: ImageView
        get() = binding.ivBackground

    val cardsContainer: ViewGroup
        get() = binding.fCardsContainer

    /**
     * The setter only stores the flag; sizes and alphas follow on the next showInformationTab or
     * through the animator.
     */
    override var compress: Boolean
        get() = compressed
        set(value) {
            compressed = value
        }

    /**
     * The information indicator fades together with the card list.
     */
    override fun setCardsAlpha(alpha: Float) {
        binding.rvMatchInfoCards.alpha = alpha
        binding.ciInformation.alpha = alpha
    }

    override fun setCompressedCardAlpha(alpha: Float) {
        binding.vCompressedCard.alpha = alpha
    }

    /**
     * Reassigning layoutParams, rather than only changing height, makes the view request a new
     * layout.
     */
    override fun setCompressedCardHeight(height: Int) {
        binding.vCompressedCard.layoutParams = binding.vCompressedCard.layoutParams.also {
            it.height = height
        }
    }

    override fun isInformationTabSelected(): Boolean {
        return selectedTab == 0
    }

    override fun setCardsHeight(height: Int) {
        binding.rvMatchInfoCards.layoutParams = binding.rvMatchInfoCards.layoutParams.also {
            it.height = height
        }
    }

    /**
     * A limit of 1 keeps one neighbouring page on each side of the current one alive, and the
     * broadcasting indicator follows this pager.
     */
    fun setVideoAdapter(videoAdapter: VideoAdapter) {
        binding.vpBroadcasts.run {
            offscreenPageLimit = 1
            adapter = videoAdapter
            binding.ciBroadcasting.setViewPager2(this)
        }
    }

    /**
     * A fixed size lets RecyclerView skip re-measuring itself when the adapter content changes.
     */
    fun setInfoAdapter(infoAdapter: InfoAdapter) {
        binding.rvMatchInfoCards.run {
            adapter = infoAdapter
            setHasFixedSize(true)
            binding.ciInformation.setRecyclerView(this, snapHelper)
        }
    }

    /**
     * Each button forwards its click to the matching listener method.
     */
    fun bindActionPanelClickListeners(actionPanelListener: ActionPanelListener) {
        binding.ivMarketChanges.onClick { actionPanelListener.onMarketsClicked() }
        binding.ivStatistic.onClick { actionPanelListener.onStatisticClicked() }
        binding.ivFavorite.onClick { actionPanelListener.onFavoriteClicked() }
        binding.ivNotification.onClick { actionPanelListener.onNotificationClicked() }
    }

    /**
     * Stored only; the show methods invoke these callbacks.
     */
    fun bindBroadcastingManager(broadcastingListener: BroadcastingListener) {
        broadcastingPlayCallback = broadcastingListener::onBroadcastingPlay
        broadcastingStopCallback = broadcastingListener::onBroadcastingStop
    }

    fun bindCompressedCard(
        uiModel: CompressedCardUiModel,
        imageUtilitiesProvider: ImageUtilitiesProvider
    ) {
        binding.vCompressedCard.bindModel(uiModel, imageUtilitiesProvider)
    }

    /**
     * Expects the Bundle written by onSaveInstanceState, with the super state nested under
     * BUNDLE_KEY_SUPER next to the compressed flag. Tab and position are not restored.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val bundle = state as? Bundle ?: return
        super.onRestoreInstanceState(bundle.getParcelable(BUNDLE_KEY_SUPER))
        compressed = bundle.getBoolean(BUNDLE_KEY_COMPRESSED)
    }

    override fun onSaveInstanceState(): Parcelable = Bundle().also {
        it.putBoolean(BUNDLE_KEY_COMPRESSED, compressed)
        it.putParcelable(BUNDLE_KEY_SUPER, super.onSaveInstanceState())
    }

    /**
     * The callbacks are called from the scroll and page listeners that bindAll registers.
     */
    fun bindPositionListener(positionListener: PositionListener) {
        informationTabCallback = positionListener::onInformationTabPositionSwitched
        broadcastingTabCallback = positionListener::onBroadcastingTabPositionSwitched
    }

    fun bindTabClickListeners(tabClickListener: TabClickListener) {
        binding.tvInformation.onClick {
            tabClickListener.onInformationTabClicked(true)
        }
        binding.tvBroadcasting.onClick {
            tabClickListener.onBroadcastingTabClicked(false, GameType.VIDEO, true)
        }
    }

    /**
     * Releases both indicators; onStopView calls this.
     */
    fun stopIndicators() {
        binding.ciInformation.release()
        binding.ciBroadcasting.release()
    }

    /**
     * Resets compressed so that a later showInformationTab lays the cards out expanded.
     */
    fun showBroadcastingTab(uiModel: GameTabUiModel.BroadcastingTabUiModel) {
        selectedTab = 1
        compressed = false

        binding.tvInformation.isSelected = false
        binding.tvBroadcasting.isSelected = true

        binding.rvMatchInfoCards.isVisible = false
        binding.vpBroadcasts.isVisible = true
        binding.vCompressedCard.isVisible = false
        binding.ciInformation.isVisible = false
        binding.ciBroadcasting.isVisible = true

        // With withDelay set, the page change and play wait 400 ms. If the user switches back
        // after 300 ms, showInformationTab removes the stored runnable, so play never fires.
        if (uiModel.withDelay) {
            binding.vpBroadcasts.postDelayed(Runnable {
                binding.vpBroadcasts.setCurrentItem(uiModel.position, false)
                broadcastingPlayCallback.invoke()
            }.also { delayedPlayback = it }, 400L)
        } else {
            binding.vpBroadcasts.setCurrentItem(uiModel.position, false)
            broadcastingPlayCallback.invoke()
        }
    }

    fun setActionPanelUiModel(uiModel: ActionPanelUiModel) {
        binding.ivMarketChanges.isVisible = uiModel.marketsVisible
        binding.ivStatistic.isVisible = uiModel.statisticVisible
        binding.ivFavorite.isVisible = uiModel.favoriteVisible
        binding.ivNotification.isVisible = uiModel.notificationVisible

        // Icons are set only for visible buttons; hidden buttons keep their previous image.
        if (uiModel.marketsVisible) {
            binding.ivMarketChanges.setImageResource(uiModel.marketsIcon)
        }
        if (uiModel.statisticVisible) {
            binding.ivStatistic.setImageResource(uiModel.statisticIcon)
        }
        if (uiModel.favoriteVisible) {
            binding.ivFavorite.setImageResource(uiModel.favoriteIcon)
        }
        if (uiModel.notificationVisible) {
            binding.ivNotification.setImageResource(uiModel.notificationIcon)
        }
    }

    fun setTabsVisibility(visible: Boolean) {
        binding.fTabsContainer.isVisible = visible
    }

    fun showInformationTab(uiModel: GameTabUiModel.InformationTabUiModel) {
        selectedTab = 0
        lastPosition = uiModel.position
        binding.tvInformation.isSelected = true
        binding.tvBroadcasting.isSelected = false

        // Both branches set the final values directly, without animating. Compressed collapses the
        // list to height 0 and shows the compressed card at full height, with the indicator laid
        // out but transparent.
        if (compressed) {
            setCardsAlpha(0f)
            setCardsHeight(0)
            setCompressedCardAlpha(1f)
            setCompressedCardHeight(compressedCardHeight)
            binding.ciInformation.isVisible = true
            binding.ciInformation.alpha = 0f
        } else {
            setCardsAlpha(1f)
            setCardsHeight(infoCardsHeight)
            setCompressedCardAlpha(0f)
            setCompressedCardHeight(0)
            binding.ciInformation.isVisible = true
            binding.ciInformation.alpha = 1f
        }

        // vCompressedCard stays visible in both cases, so its height and alpha decide whether it
        // shows.
        binding.rvMatchInfoCards.isVisible = true
        binding.vCompressedCard.isVisible = true
        binding.ciBroadcasting.isVisible = false

        // Refreshes the animator so its end heights match the compressed value just applied.
        animator.updateState(getAnimatorState())

        // The value is -1 when no card is fully visible or there is no LinearLayoutManager, and
        // the list then scrolls to uiModel.position.
        val selectedPosition =
            (binding.rvMatchInfoCards.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
                ?: -1
        if (uiModel.position != selectedPosition) {
            binding.rvMatchInfoCards.scrollToPosition(uiModel.position)
        }
        // Cancels any pending delayed playback before stopping, so video cannot start after stop
        // when the user switches back within 400 ms.
        delayedPlayback?.let { binding.vpBroadcasts.removeCallbacks(it) }
        broadcastingStopCallback.invoke()
        binding.vpBroadcasts.isVisible = false
    }

    fun bindAll(
        infoAdapter: InfoAdapter,
        videoAdapter: VideoAdapter,
        tabClickListener: TabClickListener,
        positionListener: PositionListener,
        manager: BroadcastingListener,
        panelClickListener: ActionPanelListener,
    ) {
        // Clips children to the container's outline.
        binding.fCardsContainer.clipToOutline = true
        // Registered here and removed in onStopView; each call adds another listener, so pair
        // every bindAll with onStopView.
        binding.rvMatchInfoCards.addOnScrollListener(scrollListener)
        binding.vpBroadcasts.registerOnPageChangeCallback(pageChangeListener)

        bindTabClickListeners(tabClickListener)
        setInfoAdapter(infoAdapter)
        setVideoAdapter(videoAdapter)
        bindPositionListener(positionListener)
        bindBroadcastingManager(manager)
        bindActionPanelClickListeners(panelClickListener)
    }

    /**
     * Reverses bindAll and resets the callbacks to no-ops. A delayed playback still pending then
     * finds a play callback that does nothing.
     */
    fun onStopView() {
        binding.rvMatchInfoCards.removeOnScrollListener(scrollListener)
        binding.vpBroadcasts.unregisterOnPageChangeCallback(pageChangeListener)
        stopIndicators()
        binding.rvMatchInfoCards.adapter = null
        binding.vpBroadcasts.adapter = null
        informationTabCallback = {}
        broadcastingTabCallback = {}
        broadcastingPlayCallback = {}
        broadcastingStopCallback = {}
    }

    /**
     * Has no effect unless the pager's adapter is a VideoAdapter, so it does nothing before
     * setVideoAdapter or after onStopView.
     */
    fun setGameVideoFragments(gameVideoFragmentList: List<Fragment>) {
        (binding.vpBroadcasts.adapter as? VideoAdapter)?.updateFragments(gameVideoFragmentList)
    }

    private companion object {
        private const val BUNDLE_KEY_COMPRESSED = "BUNDLE_KEY_COMPRESSED"
        private const val BUNDLE_KEY_SUPER = "BUNDLE_KEY_SUPER"
    }
}
