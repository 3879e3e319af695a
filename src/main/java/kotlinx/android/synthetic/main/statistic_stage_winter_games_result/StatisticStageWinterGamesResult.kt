/*
 * Finds the score view in the fragment's current view and fails while the fragment has none.
 */
package kotlinx.android.synthetic.main.statistic_stage_winter_games_result

import android.view.View
import androidx.fragment.app.Fragment
import org.melvorix.client.R

inline val Fragment.score: View get() = requireView().findViewById(R.id.score)
