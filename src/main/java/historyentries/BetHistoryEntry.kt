package historyentries

import com.melvorix.domain.bethistory.model.HistoryItem
import org.melvorix.tax.models.CalculatedTax
import org.melvorix.tax.models.TaxConfig

/**
 * A history row: the bet with the taxes worked out for it. The server's own tax rows
 * ([HistoryItem.taxBet]) win over the rates of [taxConfig] when it sent any.
 */
data class BetHistoryEntry(
    val historyItem: HistoryItem,
    val taxConfig: TaxConfig,
    val calculatedTax: CalculatedTax,
    val taxTestEnable: Boolean,
) {
    val hasTaxBet: Boolean
        get() = !historyItem.taxBet.isEmpty()
}
