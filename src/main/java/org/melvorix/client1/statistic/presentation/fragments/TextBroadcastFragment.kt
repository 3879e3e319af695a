/*
 * Shows a game's text broadcast as a vertical list, loaded through a Moxy presenter and filtered
 * by an "important only" flag. The fragment is built with a selected game and that flag in its
 * arguments. When views are set up, it asks the presenter to load the game's broadcasts and apply
 * the flag. It then listens for results posted to the parent fragment manager so the flag can be
 * switched later. The presenter calls back into showBroadcasts, which feeds new items to the
 * existing adapter instead of creating a new one each time.
 */
package org.melvorix.client1.statistic.presentation.fragments

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvorix.zip.model.statistic_feed.SimpleGame
import navigation.FragmentHelper
import javax.inject.Inject
import kotlinx.android.synthetic.main.statistic_fragment_recycler.recycler_view
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.client.ir.R
import org.melvorix.client1.statistic.data.statistic_feed.dto.TextBroadcast
import org.melvorix.client1.statistic.di.StatisticComponent
import org.melvorix.client1.statistic.di.StatisticComponentHelper
import org.melvorix.client1.statistic.presentation.presenters.TextBroadcastPresenter
import org.melvorix.client1.statistic.presentation.views.TextBroadcastView
import org.melvorix.client1.statistic.ui.adapter.TextBroadcastAdapter

class TextBroadcastFragment : BaseStatisticFragment(), TextBroadcastView {
    /**
     * Filled in by injectDependencies. Because the field is lateinit, providePresenter throws if
     * Moxy asks for the presenter before injection has run.
     */
    @Inject
    lateinit var textBroadcastPresenterFactory: StatisticComponent.TextBroadcastPresenterFactory

    @InjectPresenter
    lateinit var presenterBroadcast: TextBroadcastPresenter

    /**
     * Moxy calls this instead of a no-arg constructor, so the presenter gets a router tied to this
     * fragment.
     */
    @ProvidePresenter
    fun providePresenter(): TextBroadcastPresenter {
        return textBroadcastPresenterFactory.create(FragmentHelper.router(this))
    }

    /** Properties */
    override fun getTitleRes(): Int = R.string.text_broadcast

    override val statusBarColor: Int = R.attr.statusBarColor

    override fun getLayoutId(): Int = R.layout.statistic_fragment_recycler

    /** Methods */
    // Switches the broadcast filter when the "important" toggle reports a click
    private fun onImportantResult(requestKey: String, result: Bundle): Unit = with(result) {
        // Ignores results posted under any other key, even though the listener is registered only
        // for this one.
        if ("REQUEST_IMPORTANT_KEY" != requestKey) return@with
        // Bundle.getBoolean returns false for a missing key, so the check keeps a result without
        // the flag from switching to "not important".
        if (containsKey("RESULT_IMPORTANT_CLICK")) {
            presenterBroadcast.loadTextBroadcastByImportance(getBoolean("RESULT_IMPORTANT_CLICK"))
        }
    }

    override fun injectDependencies() {
        StatisticComponentHelper.statisticComponent?.inject(this)
    }

    /**
     * If the current adapter is not a TextBroadcastAdapter, the safe cast yields null and the
     * elvis branch installs a fresh adapter in its place.
     */
    override fun showBroadcasts(items: List<TextBroadcast>) {
        // Reuse the current adapter when there is one, otherwise create it
        recycler_view.adapter?.let {
            (it as? TextBroadcastAdapter)?.update(items)
        } ?: run {
            recycler_view.adapter = TextBroadcastAdapter(items)
        }
    }

    override fun initViews() {
        recycler_view.layoutManager = LinearLayoutManager(context)

        // If the game argument is missing, no broadcasts are requested for it, and nothing reports
        // the gap.
        arguments?.getParcelable<SimpleGame>("SELECTED_GAME")?.let {
            presenterBroadcast.loadTextBroadcast(it)
        }
        // Missing arguments default to showing all broadcasts, not only important ones.
        presenterBroadcast.loadTextBroadcastByImportance(arguments?.getBoolean("IS_IMPORTANT_STATE") ?: false)

        // Uses this fragment as the lifecycle owner, so results are delivered only while it is at
        // least started. Registering again under the same key replaces the earlier listener.
        subscribeImportantResult()
    }

    fun subscribeImportantResult() {
        parentFragmentManager.setFragmentResultListener(
            "REQUEST_IMPORTANT_KEY",
            this,
            ::onImportantResult
        )
    }

    companion object {
        /**
         * These argument keys must match the ones read in initViews.
         */
        fun newInstance(game: SimpleGame, important: Boolean): TextBroadcastFragment {
            return TextBroadcastFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("SELECTED_GAME", game)
                    putBoolean("IS_IMPORTANT_STATE", important)
                }
            }
        }
    }
}
