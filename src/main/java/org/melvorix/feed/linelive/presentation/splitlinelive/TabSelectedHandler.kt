/*
 * Passes the selected tab's position on to the view model's tab handler.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive

class TabSelectedHandler(
    private val viewModel: SplitLineLiveViewModel,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        viewModel.onTabSelected(position)
    }
}
