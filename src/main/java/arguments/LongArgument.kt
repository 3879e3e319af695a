/*
 * Delegate for one Long argument. It creates the arguments Bundle on a read as well as on a write,
 * so even a get leaves the fragment with non-null arguments.
 */
package arguments

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A Long kept in the fragment's arguments, [default] until set. */
class LongArgument(private val key: String, private val default: Long = 0L) : ReadWriteProperty<Fragment, Long> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Long =
        (thisRef.arguments ?: android.os.Bundle().also { thisRef.arguments = it }).getLong(key, default)

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Long) =
        (thisRef.arguments ?: android.os.Bundle().also { thisRef.arguments = it }).putLong(key, value)
}
