/*
 * Forwards the search view's expand or collapse changes to the view model's expanded flag.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive

class SearchExpandStateHandler(
    private val viewModel: SplitLineLiveViewModel,
) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        viewModel.setSearchExpanded(expanded)
    }
}
