package gy1

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds one running load: a new one disposes the one before, and each is also bound to
 * [destroyDisposable], so all of them end with the presenter.
 */
class RelatedUpdaterDelegate(private val destroyDisposable: CompositeDisposable) : ReadWriteProperty<Any, Disposable?> {

    private var current: Disposable? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): Disposable? = current

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Disposable?) {
        current?.let { if (it !== value) { destroyDisposable.delete(it); it.dispose() } }
        current = value
        value?.let(destroyDisposable::add)
    }
}
