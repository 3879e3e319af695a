/*
 * Delegates for a Long, a Double and a Parcelable list in a fragment's arguments. Reads give the
 * default or an empty list without creating a Bundle, and writes create one when the fragment has
 * none.
 */
package arguments

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A Long kept in the fragment's arguments, as [IntArgument] keeps an Int. */
class LongArgDelegate(private val key: String, private val default: Long = 0L) : ReadWriteProperty<Fragment, Long> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Long =
        thisRef.arguments?.getLong(key, default) ?: default

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Long) {
        (thisRef.arguments ?: Bundle().also { thisRef.arguments = it }).putLong(key, value)
    }
}

/** A Double kept in the fragment's arguments. */
class DoubleArgument(private val key: String, private val default: Double = 0.0) : ReadWriteProperty<Fragment, Double> {
    /**
     * If the key holds another type, such as a Long, Bundle returns the default instead of
     * failing.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Double =
        thisRef.arguments?.getDouble(key, default) ?: default

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Double) {
        (thisRef.arguments ?: Bundle().also { thisRef.arguments = it }).putDouble(key, value)
    }
}

/** A list of Parcelables kept in the fragment's arguments. */
class ParcelableListArgument<T : Parcelable>(private val key: String) : ReadWriteProperty<Fragment, List<T>> {
    /**
     * getParcelableArrayList gives null for a missing key, and orEmpty turns that into an empty
     * list.
     */
    @Suppress("DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): List<T> =
        thisRef.arguments?.getParcelableArrayList<T>(key).orEmpty()

    /**
     * putParcelableArrayList requires an ArrayList, and the copy also keeps later changes to the
     * caller's list out of the stored one.
     */
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: List<T>) {
        (thisRef.arguments ?: Bundle().also { thisRef.arguments = it }).putParcelableArrayList(key, ArrayList(value))
    }
}
