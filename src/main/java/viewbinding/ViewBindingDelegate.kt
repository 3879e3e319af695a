package viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import org.melvorix.ui_common.viewbinding.viewBinding

/** The name some screens give [viewBinding] over the fragment's own view. */
fun <T : ViewBinding> Fragment.viewBindingDelegate(bind: (View) -> T): ReadOnlyProperty<Fragment, T> = viewBinding(bind)
