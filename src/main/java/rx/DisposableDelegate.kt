package rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property that holds one running subscription: setting a new one (or null) disposes the one
 * before, so a restarted job never runs twice. Each subscription also joins [composite], so it
 * ends with its owner.
 */
class DisposableDelegate(
    private val composite: CompositeDisposable,
) : ReadWriteProperty<Any?, Disposable?> {

    private var current: Disposable? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Disposable? = current

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Disposable?) {
        // remove() disposes the old subscription too.
        current?.let { composite.remove(it) }
        current = value
        value?.let { composite.add(it) }
    }
}
