package dependencies

import androidx.fragment.app.Fragment

/** How deep in its host's back stack [fragment] was opened; tells apart two feeds of one type. */
fun getFragmentNumber(fragment: Fragment): Int = fragment.parentFragmentManager.backStackEntryCount
