/*
 * Refreshes the multiselect menu item from a toolbar state: picks the active or inactive icon,
 * lets the fragment update the item with the multiselect state and toolbar-button enabled flag,
 * then copies the active flag into the secondary view model.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive

import android.view.MenuItem

class MenuItemStateUpdater(
    private val state: SplitLineLiveViewModel.ToolbarState,
    private val fragment: SplitLineLiveFragment,
) : (MenuItem) -> Unit {
    override fun invoke(item: MenuItem) {
        val iconRes = if (state.multiselectState.isActive()) {
            resources.Drawables.ic_multiselect_active
        } else {
            resources.Drawables.ic_multiselect
        }
        item.setIcon(iconRes)
        fragment.updateMenuItemOf(item, state.multiselectState, state.disabledToolbarButton.isEnabled())
        fragment.secondaryViewModelOf().setMultiselectActive(state.multiselectState.isActive())
    }
}
