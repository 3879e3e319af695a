package org.melvorix.feed.linelive.presentation.splitlinelive

/**
 * Routes each view action from the view model into the fragment.
 */
class ViewActionsHandler(
    private val fragment: SplitLineLiveFragment,
) : suspend (SplitLineLiveViewModel.ViewAction) -> Unit {
    override suspend fun invoke(action: SplitLineLiveViewModel.ViewAction) {
        fragment.onViewActions(action)
    }
}
