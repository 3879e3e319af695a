/*
 * Routes each view event from the view model to the fragment's view-action rendering.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive

class ViewActionsHandler(
    private val fragment: SplitLineLiveFragment,
) : suspend (SplitLineLiveViewModel.ViewEvent) -> Unit {
    override suspend fun invoke(action: SplitLineLiveViewModel.ViewEvent) {
        fragment.renderViewAction(action)
    }
}
