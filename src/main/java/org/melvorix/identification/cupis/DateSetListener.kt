/*
 * Writes a picked year, month and day into the TextInputLayout's EditText as yyyy-MM-dd text, and
 * does nothing when the layout has no EditText.
 */
package org.melvorix.identification.cupis

import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale

internal class DateSetListener(private val textInputLayout: TextInputLayout) : (Int, Int, Int) -> Unit {
    /**
     * Month is zero-based as in GregorianCalendar, so (2020, 0, 5) is written as 2020-01-05.
     */
    override fun invoke(year: Int, month: Int, day: Int) {
        val editText = textInputLayout.editText
        if (editText != null) {
            editText.setText(
                SimpleDateFormat(
                    "yyyy-MM-dd", Locale.ENGLISH
                ).format(GregorianCalendar(year, month, day).time)
            )
        }
    }
}
