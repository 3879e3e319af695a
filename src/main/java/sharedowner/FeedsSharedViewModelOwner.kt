package sharedowner

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/** The newer feed's lists share their state with the screen that holds them, or with the activity when shown alone. */
object FeedsSharedViewModelOwner {
    fun find(fragment: Fragment): ViewModelStoreOwner = fragment.parentFragment ?: fragment.requireActivity()
}
