package delegates

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A long the activity was started with; -1 when the intent has none. */
class LongPreference(private val key: String) : ReadOnlyProperty<Activity, Long> {
    override fun getValue(thisRef: Activity, property: KProperty<*>): Long = thisRef.intent.getLongExtra(key, -1L)
}
