package components

import androidx.fragment.app.Fragment
import androidx.savedstate.SavedStateRegistryOwner

/** Where a screen's view model keeps its state across process death: the screen itself. */
fun Fragment.getSavedStateOwner(): SavedStateRegistryOwner = this
