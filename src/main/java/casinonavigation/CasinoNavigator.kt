package casinonavigation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.melvorix.casino.casino_core.navigation.CasinoScreenModel
import org.melvorix.casino.navigation.CasinoTab

/**
 * The casino screen's tabs: which one is open at which screen ([screenFlow]), and each tab's saved
 * state, kept while the user is in another tab so that coming back restores it.
 */
class CasinoNavigator {

    /** [tab] opened at [screen] (empty: the tab's start); [replace] drops what the tab had open. */
    data class Screen(val tab: CasinoTab, val screen: CasinoScreenModel, val replace: Boolean)

    private val states = mutableMapOf<CasinoTab, Map<String, Boolean>>()
    private val screens = MutableStateFlow(Screen(CasinoTab.MY_CASINO, CasinoScreenModel(), replace = false))

    /** A new casino screen starts at My Casino with no tab's state left from an earlier one. */
    fun initialize() {
        states.clear()
        screens.value = Screen(CasinoTab.MY_CASINO, CasinoScreenModel(), replace = false)
    }

    fun tabStates(): Map<CasinoTab, Map<String, Boolean>> = states.toMap()

    fun screenFlow(): StateFlow<Screen> = screens

    fun saveTabStates(map: Map<String, Boolean>, tab: CasinoTab) {
        states[tab] = map.toMap()
    }

    fun openTab(tab: CasinoTab, screen: CasinoScreenModel) {
        screens.value = Screen(tab, screen, replace = false)
    }

    /** A replaced tab forgets its saved state too, so it opens at its start. */
    fun openTabWithDefaults(tab: CasinoTab, replace: Boolean) {
        if (replace) states.remove(tab)
        screens.value = Screen(tab, CasinoScreenModel(), replace)
    }
}
