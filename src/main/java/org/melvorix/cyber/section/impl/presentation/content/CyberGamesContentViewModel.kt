/*
 * Loads and shows a cyber games content screen, and turns item clicks into navigation and
 * analytics. A connection observer starts a content flow from the scenario whenever the network is
 * available. Each emission is kept in `content` and mapped, together with the collapsed section
 * ids held in saved state, into items published through `state`. The error state replaces the
 * screen when nothing has loaded before going offline, when the flow fails, or when mapping yields
 * no items; it also cancels the fetch, so the next "available" signal starts it again.
 * `cancelJobs` and `reobserveConnection` let the screen stop and restart this cycle.
 */
package org.melvorix.cyber.section.impl.presentation.content

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import topsport.TopSportWithGamesProvider
import dispatchers.CoroutineDispatchers
import connection.ConnectionObserver
import hiddenbetting.HiddenBettingInteractor
import org.melvorix.ui_common.viewmodel.core.BaseViewModel
import navigation.CyberGamesNavigator
import model.CyberGamesContent
import mapper.CyberGamesChampBannerUiMapper
import pages.CyberGamesPageType
import res.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import org.melvorix.analytics.domain.AnalyticsEventModel
import org.melvorix.analytics.domain.CyberAnalyticUseCase
import org.melvorix.analytics.domain.scope.CyberGamesAnalytics
import org.melvorix.cyber.section.api.presentation.CyberGamesContentParams
import org.melvorix.cyber.section.impl.domain.usecase.GetContentScreenScenario
import org.melvorix.cyber.section.impl.presentation.delegate.adapter.champbanner.ChampBannerItem
import org.melvorix.cyber.section.impl.presentation.delegate.adapter.disciplines.DisciplineItem
import org.melvorix.cyber.section.impl.presentation.delegate.adapter.header.HeaderItem
import org.melvorix.cyber.section.impl.presentation.delegate.adapter.section.SectionItem
import org.melvorix.cyber.section.impl.presentation.delegate.adapter.topbanner.TopBannerItem
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet

public class CyberGamesContentViewModel(
    savedStateHandle: SavedStateHandle,
    params: CyberGamesContentParams,
    cyberGamesNavigator: CyberGamesNavigator,
    dispatchers: CoroutineDispatchers,
    connectionObserver: ConnectionObserver,
    topSportWithGamesProvider: TopSportWithGamesProvider,
    cyberGamesContentUiMapper: CyberGamesContentUiMapper,
    cyberGamesChampBannerUiMapper: CyberGamesChampBannerUiMapper,
    hiddenBettingInteractor: HiddenBettingInteractor,
    getContentScreenScenario: GetContentScreenScenario,
    cyberAnalyticUseCase: CyberAnalyticUseCase,
    cyberGamesAnalytics: CyberGamesAnalytics,
    errorHandler: ErrorHandler,
    lottieConfigurator: LottieConfigurator,
) : BaseViewModel() {
  private val savedStateHandle: SavedStateHandle = savedStateHandle

  private val params: CyberGamesContentParams = params

  private val cyberGamesNavigator: CyberGamesNavigator = cyberGamesNavigator

  private val dispatchers: CoroutineDispatchers = dispatchers

  private val connectionObserver: ConnectionObserver = connectionObserver

  private val topSportWithGamesProvider: TopSportWithGamesProvider = topSportWithGamesProvider

  private val cyberGamesContentUiMapper: CyberGamesContentUiMapper = cyberGamesContentUiMapper

  private val cyberGamesChampBannerUiMapper: CyberGamesChampBannerUiMapper =
      cyberGamesChampBannerUiMapper

  private val hiddenBettingInteractor: HiddenBettingInteractor = hiddenBettingInteractor

  private val getContentScreenScenario: GetContentScreenScenario = getContentScreenScenario

  private val cyberAnalyticUseCase: CyberAnalyticUseCase = cyberAnalyticUseCase

  private val cyberGamesAnalytics: CyberGamesAnalytics = cyberGamesAnalytics

  private val errorHandler: ErrorHandler = errorHandler

  private val lottieConfigurator: LottieConfigurator = lottieConfigurator

  /**
   * Latest emission of the content flow, null until the first one arrives; the connection handler
   * and header clicks read it to tell whether anything has loaded.
   */
  private var content: CyberGamesContent? = null

  private var fetchJob: Job? = null

  private var connectionJob: Job? = null

  private val state: MutableStateFlow<CyberGamesContentState> =
      MutableStateFlow<CyberGamesContentState>(CyberGamesContentState.Empty)

  /**
   * Observing starts at construction, so the first fetch begins as soon as the observer reports a
   * connection.
   */
  init {
    observeConnection()
  }

  /**
   * A running fetch is kept rather than restarted, so repeated "available" signals do not stack
   * flows; a cancelled or finished job is not active and lets a new fetch start.
   */
  private fun fetchData() {
    if (fetchJob?.isActive == true) {
      return
    }

    // Filtering applies only when the params ask for it and hidden betting is off. A failure in
    // the flow ends it, shows the error state and goes to the error handler.
    fetchJob =
        getContentScreenScenario(
                scope = viewModelScope + dispatchers.io(),
                page = params.page,
                isFiltered = params.isFiltered && !hiddenBettingInteractor.isHidden(),
                entryPointType = params.entryPointType,
            )
            .onEach { content ->
              this.content = content
              // Every emission replaces the stored content and re-renders at once.
              updateContent()
            }
            .catch { throwable -> handleError(throwable) }
            .launchIn(viewModelScope + dispatchers.io())
  }

  /**
   * Only a read-only view of the state is exposed, so screens cannot write to it.
   */
  public fun getState(): Flow<CyberGamesContentState> = state

  public fun handleChampBannerClick(item: ChampBannerItem) {
    cyberGamesNavigator.openChampBanner(
        champId = item.champId,
        sportId = item.sportId,
        title = item.champName,
        page = params.page.id,
        imageUrl = item.imageUrl,
        isEnCountryCode = item.isBanner,
    )
  }

  /**
   * Sends the analytics events first, then navigates; `isLive` chooses the count and the name. For
   * example, with `isLive` true and `counts.liveCount` 3, the discipline opens with 3 live games
   * under `liveName`.
   */
  public fun handleDisciplineClick(item: DisciplineItem, isLive: Boolean) {
    val liveCount: Int
    val title: String
    val subTitle: String
    val imageUrl: String
    val champId: Int
    val gameId: Long
    val categoryId: Long
    val entryPointType: AnalyticsEventModel.EntryPointType
    sendCyberAnalyticEvent(AnalyticsEventModel.EventType.OPEN_DISCIPLINE_SCREEN)
    cyberGamesAnalytics.logDisciplineOpen(item.id)

    liveCount =
        if (isLive) {
          item.counts.liveCount
        } else {
          item.counts.lineCount
        }
    title =
        if (isLive) {
          item.liveName
        } else {
          item.lineName
        }

    subTitle = item.name

    imageUrl = item.imageUrl

    champId = cyberGamesChampBannerUiMapper.champIdFor(item.id, params.page)
        ?: item.counts.champCount
    gameId = item.counts.gameCount

    categoryId = item.id

    entryPointType = AnalyticsEventModel.EntryPointType.DISCIPLINE_SCREEN

    cyberGamesNavigator.openDiscipline(
        categoryId = categoryId,
        page = params.page,
        subtitle = subTitle,
        liveGamesCount = liveCount,
        disciplineName = title,
        imageUrl = imageUrl,
        champCount = item.counts.champCount,
        gameCount = gameId,
        entryPointType = entryPointType,
    )
  }

  public fun handleTopBannerClick(item: TopBannerItem) {
    cyberGamesAnalytics.logTopBannerClick(item.bannerId)
    // The checks run in order and only linked banners reach the first three branches. A linked
    // banner with `sportId` 18 opens by game and champ ids. Other linked banners prefer a web
    // link, then a deep link. For example, a linked banner with sport 5, an empty web link and a
    // set deep link opens the deep link. Unlinked banners, or linked ones with neither link, open
    // the fallback page with the banner name.
    if (item.isLinked && item.sportId == 18) {
      cyberGamesNavigator.openTopBanner(
          gameId = item.gameId,
          champId = item.champId,
      )
    } else if (item.isLinked && item.webLink.isNotEmpty()) {
      cyberGamesNavigator.openWebLink(item.webLink)
    } else if (item.isLinked && item.deepLink.isNotEmpty()) {
      cyberGamesNavigator.openDeepLink(item.deepLink)
    } else {
      cyberGamesNavigator.openFallback(
          type = CyberGamesPageType.Fallback.id,
          title = item.name,
      )
    }
  }

  public fun handleHeaderClick(item: HeaderItem) {
    // Only header ids 4 and 1 navigate; any other id is ignored. `hasUflItems` is false when
    // content is null or its items are empty.
    when (item.id) {
      4L -> {
        cyberGamesNavigator.openChampHeader(
            champId = 40L,
            hasUflItems = !content?.items.isNullOrEmpty(),
            placeholderImage = R.drawable.cybergames_champ_header_placeholder_1,
            page = params.page.id,
        )
      }

      1L -> {
        cyberGamesNavigator.openAllChamps(params.page, params.champId)
      }
    }
  }

  public fun handleSectionClick(item: SectionItem) {
    // Expanding is recorded by absence: clicking an expanded section adds its id to the
    // non-expanded list. Clicking a collapsed one removes the first occurrence of its id.
    if (item.isExpanded) {
      updateNonExpandedItems(savedStateHandle) { currentItems ->
        currentItems + item.sectionId
      }
    } else {
      updateNonExpandedItems(savedStateHandle) { currentItems ->
        currentItems - item.sectionId
      }
    }
    // Re-renders from the stored content without fetching again; with no content yet, this shows
    // the error state.
    updateContent()
  }

  private fun observeConnection() {
    // Skips a second subscription while one is active, so `reobserveConnection` is harmless if the
    // observer still runs.
    if (connectionJob?.isActive == true) return

    connectionJob =
        connectionObserver
            .connectionStateObservable()
            .asFlow()
            .onEach { isAvailable ->
              if (isAvailable) {
                fetchData()
              } else {
                // Going offline keeps content already shown; the error state appears only when
                // nothing has loaded yet.
                if (content == null) {
                  showErrorState()
                }
              }
            }
            .launchIn(viewModelScope + dispatchers.io())
  }

  /**
   * The error state comes first and cancels the fetch job before the error is reported.
   */
  private fun handleError(throwable: Throwable) {
    showErrorState()
    errorHandler.handleError(throwable)
  }

  public fun handleItemClick(item: Any, isLive: Boolean) {
    // Items of any other type are ignored.
    when (item) {
      is TopBannerItem -> handleTopBannerClick(item)
      is DisciplineItem -> handleDisciplineClick(item, isLive)
      is HeaderItem -> handleHeaderClick(item)
      is SectionItem -> handleSectionClick(item)
      is ChampBannerItem -> handleChampBannerClick(item)
    }
  }

  public fun bindFragment(fragmentRef: WeakReference<Fragment>) {
    topSportWithGamesProvider.bindFragment(fragmentRef)
  }

  /**
   * Afterwards, nothing restarts until `reobserveConnection` runs; the fetch then restarts on the
   * next "available" signal.
   */
  public fun cancelJobs() {
    fetchJob?.cancel()
    connectionJob?.cancel()
  }

  public fun reobserveConnection() {
    observeConnection()
  }

  public fun sendCyberAnalyticEvent(eventType: AnalyticsEventModel.EventType) {
    // Runs on the view model scope's default dispatcher, not on io like the flows.
    viewModelScope.launch {
      val model =
          AnalyticsEventModel(
              gameId = "",
              entryPointType = params.entryPointType,
              eventType = eventType,
          )
      cyberAnalyticUseCase(model)
    }
  }

  private fun showErrorState() {
    val error =
        lottieConfigurator.getConfig(
            lottieSet = LottieSet.ERROR,
            textRes = R.string.data_retrieval_error,
        )
    // The fetch is cancelled after the state is set, even when called from inside that fetch's own
    // emission handler. Content then stays frozen until a later "available" signal starts a new
    // fetch.
    state.value = CyberGamesContentState.Error(error)
    fetchJob?.cancel()
  }

  private fun updateNonExpandedItems(
    savedStateHandle: SavedStateHandle,
    update: (List<String>) -> List<String>,
  ) {
    // The list lives in the saved state handle, so it survives state restoration; a missing key
    // counts as nothing collapsed.
    val currentItems =
        savedStateHandle.get<List<String>>(NON_EXPANDED_ITEMS_KEY)
            ?: emptyList()
    savedStateHandle[NON_EXPANDED_ITEMS_KEY] = update(currentItems)
  }

  /**
   * Mapping always reads the non-expanded ids fresh, so collapse changes take effect on the next
   * call.
   */
  private fun updateContent() {
    val safeContent =
        content ?: run {
          showErrorState()
          return
        }
    val nonExpandedItems =
        savedStateHandle.get<List<String>>(NON_EXPANDED_ITEMS_KEY) ?: emptyList()
    val items =
        cyberGamesContentUiMapper.map(
            content = safeContent,
            nonExpandedItems = nonExpandedItems,
            page = params.page,
        )
    // A mapped list with no items shows the error state, not an empty screen.
    if (items.isNotEmpty()) {
      state.value = CyberGamesContentState.Content(items)
    } else {
      showErrorState()
    }
  }

  public override fun onCleared() {
    super.onCleared()
    // Releases the provider that `bindFragment` attached, after the base class cleanup.
    topSportWithGamesProvider.release()
  }

  public companion object {
    /**
     * Key of the saved-state entry holding ids of collapsed sections.
     */
    private const val NON_EXPANDED_ITEMS_KEY = "NON_EXPANDED_ITEMS_KEY"
  }
}
