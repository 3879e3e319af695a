package quickbet

import kotlinx.coroutines.flow.Flow

/** Whether a tap on a coefficient bets at once with the saved sum. */
interface QuickBetStateProvider {
    fun quickBetStateFlow(): Flow<Boolean>
    fun isQuickBetEnabled(): Boolean
    fun setQuickBetEnabled(enabled: Boolean)
}
