package taxutils

import org.melvorix.tax.models.TaxRow

/** A tax row of the server is shown when it has a name and an amount. */
object TaxVisibility {
    fun isTaxVisible(row: TaxRow): Boolean = row.name.isNotEmpty() && row.value != 0.0
}
