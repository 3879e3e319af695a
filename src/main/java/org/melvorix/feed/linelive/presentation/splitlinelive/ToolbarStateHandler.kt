/*
 * Renders each toolbar state through the fragment, so it fits as the suspending action when
 * toolbar state is collected.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive

class ToolbarStateHandler(
    private val fragment: SplitLineLiveFragment,
) : suspend (SplitLineLiveViewModel.ToolbarState) -> Unit {
    override suspend fun invoke(state: SplitLineLiveViewModel.ToolbarState) {
        fragment.renderToolbarState(state)
    }
}
