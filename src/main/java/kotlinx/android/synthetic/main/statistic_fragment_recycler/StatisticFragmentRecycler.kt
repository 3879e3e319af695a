/*
 * Finds the RecyclerView in the fragment's view on each read, so it needs that view to exist.
 */
package kotlinx.android.synthetic.main.statistic_fragment_recycler

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.melvorix.client.R

inline val Fragment.recycler_view: RecyclerView get() = requireView().findViewById(R.id.recycler_view)
