package bundle

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A list of Parcelable values kept in the fragment's arguments, so it outlives the fragment's re-creation; empty until set. */
class ListBundleProperty<T : Parcelable>(private val key: String) : ReadWriteProperty<Fragment, List<T>> {

    @Suppress("DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): List<T> =
        thisRef.arguments?.getParcelableArrayList<T>(key).orEmpty()

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: List<T>) {
        val args = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        args.putParcelableArrayList(key, ArrayList(value))
    }
}
