/*
 * Stores a ResultsScreenType as its enum name and turns the string back into a constant with
 * valueOf on read.
 */
package arguments

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.melvorix.domain.betting.result.models.ResultsScreenType

/** A results type kept in the fragment's arguments under its name. */
class ResultsScreenTypeArgumentDelegate(private val key: String) : ReadWriteProperty<Fragment, ResultsScreenType> {

    /**
     * requireArguments throws when the fragment has no arguments, and the !! throws when the key
     * is missing, so the value must be set before the first read.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): ResultsScreenType =
        ResultsScreenType.valueOf(thisRef.requireArguments().getString(key)!!)

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: ResultsScreenType) {
        (thisRef.arguments ?: android.os.Bundle().also { thisRef.arguments = it }).putString(key, value.name)
    }
}
