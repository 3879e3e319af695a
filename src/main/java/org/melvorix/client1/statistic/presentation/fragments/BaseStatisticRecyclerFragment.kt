/*
 * Base for statistic screens built on one RecyclerView: it supplies the layout and title, installs
 * an ExpandableLayoutManager and, on each scroll, tells a parent BaseSimpleGameStatisticFragment
 * whether the list has left its top.
 */
package org.melvorix.client1.statistic.presentation.fragments

import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.statistic_fragment_recycler.*
import org.melvorix.client.ir.R
import org.melvorix.client1.statistic.ui.adapter.StatisticAdapter
import org.melvorix.ui_common.viewcomponents.recycler.managers.ExpandableLayoutManager

abstract class BaseStatisticRecyclerFragment : BaseStatisticFragment() {

    override val layoutRes: Int
        get() = R.layout.statistic_fragment_recycler

    override val titleRes: Int
        get() = R.string.statistic

    override fun setupViews() {
        super.setupViews()

        val context = recycler_view.context
        recycler_view.layoutManager = ExpandableLayoutManager(context)
        // The parent gets true whenever the vertical offset is above zero, for example 1 px after
        // scrolling down, and false at offset 0; with no such parent nothing is reported.
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                (parentFragment as? BaseSimpleGameStatisticFragment)?.onContentScrolled(recyclerView.computeVerticalScrollOffset() > 0)
            }
        })
    }

    /**
     * recycler_view is looked up in the fragment's view, so this needs the view to exist.
     */
    fun setAdapter(adapter: StatisticAdapter) {
        recycler_view.adapter = adapter
    }
}
