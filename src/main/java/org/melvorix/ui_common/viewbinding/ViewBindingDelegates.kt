package org.melvorix.ui_common.viewbinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binding of the fragment's view, made on first read after the view exists and dropped when the
 * view is destroyed, so a fragment kept on the back stack holds no stale views.
 */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    FragmentBinding(this) { bind(requireView()) }

/**
 * Binding inflated from the fragment's layout inflater; the fragment returns its root as its view.
 */
@JvmName("viewBindingInflate")
fun <T : ViewBinding> Fragment.viewBinding(inflate: (LayoutInflater) -> T): ReadOnlyProperty<Fragment, T> =
    FragmentBinding(this) { inflate(layoutInflater) }

fun <T : ViewBinding> AppCompatActivity.viewBinding(inflate: (LayoutInflater) -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { inflate(layoutInflater) }

private class FragmentBinding<T : ViewBinding>(
    fragment: Fragment,
    private val create: () -> T,
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observeForever { viewOwner ->
                    viewOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding = null
                        }
                    })
                }
            }
        })
    }

    /** A binding made after the view's destroy event (read from onDestroyView) is not kept for the next view. */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        binding ?: create().also { if (!viewDestroyed(thisRef)) binding = it }

    private fun viewDestroyed(fragment: Fragment) = fragment.view != null &&
        fragment.viewLifecycleOwnerLiveData.value?.lifecycle?.currentState == Lifecycle.State.DESTROYED
}
