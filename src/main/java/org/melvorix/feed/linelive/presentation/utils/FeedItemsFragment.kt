/*
 * Loads a level's rows each time its view is made, lists each as its name and count, and hands a
 * tapped row to the subclass; the load lives from onViewCreated to onDestroyView.
 */
package org.melvorix.feed.linelive.presentation.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import di.ComponentProvider
import di.LineLiveComponent
import feedfilter.FeedItem
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import rx.applySchedulers

/**
 * A level of the line/live feed (its sports or its champs): the rows come from the host's feed
 * component, and a tap hands the row's id up to the host, which opens the next level.
 */
abstract class FeedItemsFragment : Fragment() {

    /**
     * Kept so onDestroyView can dispose the load; a late result then never reaches the old list.
     */
    private var loading: Disposable? = null

    /**
     * Read anew on each access; the parent fragment must be a ComponentProvider, or the cast
     * throws.
     */
    protected val component: LineLiveComponent
        get() = (parentFragment as ComponentProvider).getComponent()

    protected abstract fun loadItems(): Single<List<FeedItem>>

    protected abstract fun onItemClicked(item: FeedItem)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view cast holds because onCreateView returns a RecyclerView; a fresh adapter
        // replaces any earlier one.
        loading = loadItems().applySchedulers().subscribe(
            { (view as RecyclerView).adapter = ItemsAdapter(it) },
            { error ->
                component.errorHandler().handleError(error) {
                    // An error without a message shows no toast.
                    it.message?.let { message -> Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show() }
                }
            },
        )
    }

    override fun onDestroyView() {
        loading?.dispose()
        super.onDestroyView()
    }

    private inner class ItemsAdapter(private val items: List<FeedItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false),
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A row named Football with count 12 reads "Football (12)"; simple_list_item_1 is a
            // lone TextView, so the cast below holds.
            val item = items[position]
            (holder.itemView as TextView).text = "${item.name} (${item.count})"
            // The listener is reset on every bind, so a recycled row reports the item it now
            // shows.
            holder.itemView.setOnClickListener { onItemClicked(item) }
        }
    }
}
