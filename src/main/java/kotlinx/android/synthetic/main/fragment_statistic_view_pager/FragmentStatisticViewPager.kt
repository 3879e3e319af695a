/*
 * Extension properties that find the statistic pager's view pager, tab bar and progress bar in the
 * fragment's current view on each read. They fail while the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_statistic_view_pager

import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import org.melvorix.client.R

inline val Fragment.view_pager: ViewPager get() = requireView().findViewById(R.id.view_pager)

inline val Fragment.tab_layout: TabLayout get() = requireView().findViewById(R.id.tab_layout)

inline val Fragment.progress_bar: ProgressBar get() = requireView().findViewById(R.id.progress_bar)
