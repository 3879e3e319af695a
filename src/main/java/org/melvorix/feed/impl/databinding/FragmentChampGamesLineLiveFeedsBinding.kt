/*
 * Holds the views of fragment_champ_games_line_live_feeds: the toolbar, the title, and the area
 * named closeKeyboardArea. inflate inflates the layout and passes the result to bind. bind looks
 * up each view by id.
 */
package org.melvorix.feed.impl.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/**
 * The constructor is private, so instances come only from inflate or bind.
 */
class FragmentChampGamesLineLiveFeedsBinding private constructor(
    private val rootView: LinearLayout,
    val toolbar: Toolbar,
    val title: TextView,
    val closeKeyboardArea: View,
) : ViewBinding {

    /**
     * The root is the layout's LinearLayout.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentChampGamesLineLiveFeedsBinding =
            bind(inflater.inflate(R.layout.fragment_champ_games_line_live_feeds, parent, attachToParent))

        /**
         * The root must be a LinearLayout, or the cast throws; each id must be present in the
         * layout.
         */
        @JvmStatic
        fun bind(view: View): FragmentChampGamesLineLiveFeedsBinding = FragmentChampGamesLineLiveFeedsBinding(
            view as LinearLayout,
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.title),
            view.findViewById(R.id.closeKeyboardArea),
        )
    }
}
