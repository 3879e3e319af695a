package org.melvorix.client1.statistic

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.melvorix.zip.model.statistic_feed.SimpleGame
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.StubBackend
import org.melvorix.client1.openOnMainScreen
import org.melvorix.client1.rows
import org.melvorix.client1.statistic.presentation.fragments.StageNetFragment
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StageNetFragmentTest {

    @get:Rule
    val backend = StubBackend()

    /** The bracket tab pages the rounds by their titles; a round lists its pairs with the score of their meeting. */
    @Test
    fun showsTheRoundsOfTheBracket() {
        backend.json(
            "statisticGame/v1/game/statistic",
            """{"id": 703, "stageNets": [{"titles": ["Semi-finals", "Final"], "cells": {
                "Semi-finals": [{"teamOne": "United", "teamTwo": "Rovers", "score": "2:1"}, {"teamOne": "City", "teamTwo": "Athletic", "score": "0:3"}],
                "Final": [{"teamOne": "United", "teamTwo": "Athletic"}]}}]}""",
        )

        val screen = backend.openOnMainScreen { StageNetFragment.create(SimpleGame(gameId = 703L)) }
        val pager = screen.requireView().findViewById<ViewPager>(R.id.view_pager)
        backend.idleUntil { pager.adapter != null }
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1000, 2000)

        val tabs = screen.requireView().findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Semi-finals", "Final"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val pages = (0 until pager.childCount).map { (pager.getChildAt(it) as RecyclerView).rows().map { row -> (row as TextView).text.toString() } }
        assertEquals(listOf(listOf("United 2:1 Rovers", "City 0:3 Athletic"), listOf("United Athletic")), pages)
    }
}
