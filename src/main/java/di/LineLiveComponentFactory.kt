package di

import org.melvorix.feed.linelive.presentation.feedsscreen.FeedsLineLivePresenter

/** Builds the [LineLiveComponent] of one feed screen from the app's dependencies and its params. */
class LineLiveComponentFactory private constructor() {

    fun create(lineLiveDependencies: LineLiveDependencies, params: LineLiveFragmentParams): LineLiveComponent =
        object : LineLiveComponent {
            override fun presenter() = with(lineLiveDependencies) {
                FeedsLineLivePresenter(
                    filterInteractor = feedsFilterInteractor(),
                    feedsAnalytics = feedsAnalytics(),
                    screenType = params.screenType,
                    configInteractor = configInteractor(),
                    feedScreenFactory = feedScreenFactory(),
                    router = router(),
                    sportIds = params.initialSportIds,
                    champIds = params.initialChampIds,
                    betOnYoursFilterInteractor = betOnYoursFilterInteractor(),
                    errorHandler = errorHandler(),
                )
            }
        }

    companion object {
        fun builder(): LineLiveComponentFactory = LineLiveComponentFactory()
    }
}
