/*
 * Maps each toto type to the name the user sees, from the toto module's strings.
 */
package extensions

import android.content.Context
import androidx.fragment.app.Fragment
import org.melvorix.domain.toto.model.TotoType
import org.melvorix.toto.R

/**
 * requireContext throws when the fragment is not attached.
 */
fun Fragment.getTitle(totoType: TotoType): String = requireContext().getTotoTitle(totoType)

/** The name of a toto as the user sees it; NONE has none. */
fun Context.getTotoTitle(totoType: TotoType): String = when (totoType) {
    // The when has no else branch, so any new TotoType needs a title here before the code
    // compiles.
    TotoType.NONE -> ""
    TotoType.TOTO_FIFTEEN -> getString(R.string.toto_fifteen)
    TotoType.TOTO_CORRECT_SCORE -> getString(R.string.toto_correct_score)
    TotoType.TOTO_FOOTBALL -> getString(R.string.toto_football)
    TotoType.TOTO_HOCKEY -> getString(R.string.toto_hockey)
    TotoType.TOTO_BASKETBALL -> getString(R.string.toto_basketball)
    TotoType.TOTO_CYBER_FOOTBALL -> getString(R.string.toto_cyber_football)
    TotoType.TOTO_1XTOTO -> getString(R.string.toto_1x)
    TotoType.TOTO_CYBER_SPORT -> getString(R.string.toto_cyber_sport)
}
