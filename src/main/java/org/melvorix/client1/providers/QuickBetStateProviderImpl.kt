/*
 * Holds the quick bet switch in a StateFlow, read once from shared preferences at construction and
 * off until first set. Each write goes to both, so collectors get the current value and every
 * change, and the preference carries it to the next start.
 */
package org.melvorix.client1.providers

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import quickbet.QuickBetStateProvider

/** The quick bet switch, kept across starts. */
class QuickBetStateProviderImpl(context: Context) : QuickBetStateProvider {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val state = MutableStateFlow(prefs.getBoolean(KEY_ENABLED, false))

    override fun quickBetStateFlow(): Flow<Boolean> = state

    override fun isQuickBetEnabled(): Boolean = state.value

    override fun setQuickBetEnabled(enabled: Boolean) {
        // apply() saves in the background, so the flow updates at once, before the file is
        // written.
        prefs.edit().putBoolean(KEY_ENABLED, enabled).apply()
        state.value = enabled
    }

    private companion object {
        const val PREFS_NAME = "quick_bet"
        const val KEY_ENABLED = "enabled"
    }
}
