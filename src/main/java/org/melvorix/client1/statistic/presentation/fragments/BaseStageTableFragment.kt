package org.melvorix.client1.statistic.presentation.fragments

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.melvorix.client.ir.R

/**
 * A statistic tab that shows one table: the columns' header of the tab ([headerLayoutRes]) over its
 * rows. The rows' adapter may come only with the statistic, so setting [adapter] puts it on the list.
 */
abstract class BaseStageTableFragment : BaseStatisticFragment() {

    @get:LayoutRes
    abstract val headerLayoutRes: Int

    var adapter: RecyclerView.Adapter<*>? = null
        set(value) {
            field = value
            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = value
        }

    override fun getLayoutId(): Int = R.layout.fragment_stage_table

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        LayoutInflater.from(view.context).inflate(headerLayoutRes, view.findViewById<FrameLayout>(R.id.header), true)
        view.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(view.context)
        super.onViewCreated(view, savedInstanceState)
    }

    fun initAdapter(adapter: RecyclerView.Adapter<*>) {
        this.adapter = adapter
    }
}
