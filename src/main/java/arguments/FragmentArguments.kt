/*
 * Property delegates that read and write one typed value in a fragment's arguments Bundle under a
 * fixed key. The private args() helper creates the Bundle on first access and sets it on the
 * fragment, so reads and writes never see a null Bundle. The typed delegates give their default
 * when the key is absent, the long array delegate gives an empty array, and the object delegate
 * throws.
 */
package arguments

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Properties kept in the fragment's arguments, so they survive the fragment being recreated
 * through its no-argument constructor.
 */
private fun Fragment.args(): Bundle = arguments ?: Bundle().also { arguments = it }

/**
 * Reading a key that was never written gives default, which is 0 unless the caller passes another
 * value.
 */
class IntArgument(private val key: String, private val default: Int = 0) : ReadWriteProperty<Fragment, Int> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Int = thisRef.args().getInt(key, default)
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Int) = thisRef.args().putInt(key, value)
}

class BooleanArgDelegate(private val key: String, private val default: Boolean = false) : ReadWriteProperty<Fragment, Boolean> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean = thisRef.args().getBoolean(key, default)
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Boolean) = thisRef.args().putBoolean(key, value)
}

class LongBundleProperty(private val key: String, private val default: Long = 0L) : ReadWriteProperty<Fragment, Long> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Long = thisRef.args().getLong(key, default)
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Long) = thisRef.args().putLong(key, value)
}

class StringBundleProperty(private val key: String, private val default: String = "") : ReadWriteProperty<Fragment, String> {
    /**
     * getString with a default also returns the default when the key maps to null, so the property
     * never yields null.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): String = thisRef.args().getString(key, default)
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) = thisRef.args().putString(key, value)
}

/** A Parcelable or Serializable value; reading one that was never set fails, as for lateinit. */
class ObjectArgument<T : Any>(private val key: String) : ReadWriteProperty<Fragment, T> {

    /**
     * A missing key throws. T is erased, so the as? cast does not check the stored value's type,
     * and a mismatch only fails where the value is used.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        thisRef.args().get(key) as? T ?: throw IllegalStateException("Argument $key is not set")

    /**
     * Parcelable is tested first, so a value that is both Parcelable and Serializable is stored as
     * Parcelable. Any other type throws rather than being dropped.
     */
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) = when (value) {
        is Parcelable -> thisRef.args().putParcelable(key, value)
        is Serializable -> thisRef.args().putSerializable(key, value)
        else -> throw IllegalArgumentException("Argument $key is neither Parcelable nor Serializable")
    }
}

class LongArrayArgDelegate(private val key: String) : ReadWriteProperty<Fragment, LongArray> {
    /**
     * A key never set gives an empty array, never null.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): LongArray = thisRef.args().getLongArray(key) ?: LongArray(0)
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: LongArray) = thisRef.args().putLongArray(key, value)
}
