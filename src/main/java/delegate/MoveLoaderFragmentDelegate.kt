package delegate

import android.view.View
import androidx.fragment.app.Fragment

/** Moves a screen's loader with the betting sheet that [fragment] holds, so the sheet never covers it. */
interface MoveLoaderFragmentDelegate {
    fun setup(fragment: Fragment, viewToLimit: View, loaderView: View)
}
