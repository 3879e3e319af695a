package rxutils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds one subscription that a newer one replaces: setting a new one disposes the one before, and
 * each is kept in [disposables] too, so it ends with them at the latest.
 */
class RelatedUpdaterDelegate(private val disposables: CompositeDisposable) : ReadWriteProperty<Any, Disposable?> {

    private var current: Disposable? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): Disposable? = current

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Disposable?) {
        current?.let { disposables.remove(it) }
        current = value
        value?.let { disposables.add(it) }
    }
}
