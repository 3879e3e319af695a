/*
 * Writes a picked date into the text field as a yyyy-MM-dd string.
 */
package org.melvorix.identification.gh

import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale
import org.melvorix.ui_common.viewcomponents.layouts.linear.TextInputEditTextNew

internal class DateSetter(
    private val et: TextInputEditTextNew
) : (Int, Int, Int) -> Unit {
    override fun invoke(year: Int, month: Int, day: Int) {
        // Month is zero-based here, so month 0 with day 5 formats as 01 and 05.
        val calendar = GregorianCalendar(year, month, day)
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val result = sdf.format(calendar.time)
        et.setText(result)
    }
}
