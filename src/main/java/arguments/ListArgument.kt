/*
 * Reads the list back with an unchecked cast, and gives an empty list when the arguments or the
 * key are missing.
 */
package arguments

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A list of Serializable values kept in the fragment's arguments; empty until set. */
class ListArgument<T : Serializable>(private val key: String) : ReadWriteProperty<Fragment, List<T>> {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): List<T> =
        thisRef.arguments?.getSerializable(key) as? List<T> ?: emptyList()

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: List<T>) {
        val args = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        // The list is copied into an ArrayList because putSerializable needs a Serializable, and
        // List itself is not one.
        args.putSerializable(key, ArrayList(value))
    }
}
