/*
 * Shows the games filter screen: a type radio group, a sort radio group, a wrapping list of
 * category chips and a show button with a result count. The fragment only forwards user input to a
 * Moxy presenter, and the presenter drives the screen back through the view callbacks that check
 * options, mark chips and set the count. The presenter comes from a factory that Dagger injects,
 * so injectDependencies must fill the factory before providePresenter runs.
 */
package com.drarorix.gamesui.features.games.fragments

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.drarorix.gamesui.R
import com.drarorix.gamesui.databinding.FragmentOneXGamesFilterBinding
import com.drarorix.gamesui.di.DaggerOneXGamesComponent
import com.drarorix.gamesui.di.OneXGamesComponent
import com.drarorix.gamesui.di.OneXGamesDependencies
import com.drarorix.gamesui.features.games.presenters.OneXGamesFilterPresenter
import com.drarorix.gamesui.features.games.views.OneXGamesFilterView
import org.melvorix.ui_common.dependencies.DependenciesProvider
import navigation.FragmentHelper
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.viewcomponents.recycler.chips.ChipAdapter
import org.melvorix.ui_common.viewcomponents.recycler.chips.setActiveItem
import org.melvorix.ui_common.viewbinding.viewBinding

class OneXGamesFilterFragment : IntellijFragment(), OneXGamesFilterView {

    private val binding by viewBinding(FragmentOneXGamesFilterBinding::bind)

    @Inject lateinit var oneXGamesFilterPresenterFactory: OneXGamesComponent.OneXGamesFilterPresenterFactory

    @InjectPresenter
    lateinit var presenter: OneXGamesFilterPresenter

    @ProvidePresenter
    fun providePresenter(): OneXGamesFilterPresenter {
        return oneXGamesFilterPresenterFactory.create(FragmentHelper.router(this))
    }

    /**
     * Chip values are strings, so each is parsed to an Int, and a value that is not numeric falls
     * back to 0, the same id as the prepended "All" chip.
     */
    private val chipAdapter: ChipAdapter by lazy {
        ChipAdapter { value ->
            val id = value.toIntOrNull() ?: 0
            presenter.onChipSelected(id)
        }
    }

    override val statusBarColor: Int = R.attr.statusBarColor
    override fun getLayoutId(): Int = R.layout.fragment_one_x_games_filter

    override fun initViews() {
        initToolbar()

        binding.rgType.setOnCheckedChangeListener { _, checkedId ->
            presenter.onTypeOptionChecked(checkedId)
        }
        binding.rgSort.setOnCheckedChangeListener { _, checkedId ->
            presenter.onSortOptionChecked(checkedId)
        }
        binding.btnShow.setOnClickListener { presenter.onShowClicked() }

        val chipItemSpacing = resources.getDimensionPixelSize(R.dimen.space_8)
        val layoutManager = FlexboxLayoutManager(activity)
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.alignItems = AlignItems.STRETCH
        binding.rvChips.apply {
            setLayoutManager(layoutManager)
            adapter = chipAdapter
            addItemDecoration(ItemSpaceDecoration(chipItemSpacing))
        }

        // Checking the radio buttons here also fires their change listeners, so the presenter
        // receives the default type and sort ids too, unless those buttons were already checked.
        binding.btnReset.setOnClickListener {
            presenter.resetFilters()
            binding.rgType.check(R.id.rbAny)
            binding.rgSort.check(R.id.rbByPopular)
            presenter.onChipSelected(0)
        }
    }

    /**
     * For a count of 12 the button reads the show string followed by " (12)".
     */
    override fun showCount(count: Long) {
        binding.btnShow.text = getString(R.string.show) + " (" + count + ")"
    }

    /**
     * The value goes straight to RadioGroup.check, which expects a radio button view id, so the
     * presenter must send an id rather than a position.
     */
    override fun checkTypeOption(index: Int) {
        binding.rgType.check(index)
    }

    override fun checkSortOption(index: Int) {
        binding.rgSort.check(index)
    }

    /**
     * The callback scrolls the chip list to the position that the adapter reports for the active
     * item.
     */
    override fun setActiveChips(index: Int) {
        chipAdapter.setActiveItem({ position ->
            binding.rvChips.scrollToPosition(position)
        }, index)
    }

    override fun showChips(chipValueNamePairs: List<Pair<String, String>>) {
        // The "All" chip always comes first with value "0", so every list passed to the adapter is
        // one item longer than the presenter's list.
        val chips = listOf("0" to resources.getString(R.string.all)) + chipValueNamePairs
        chipAdapter.update(chips)
    }

    /**
     * Both checks throw IllegalStateException, and setup then stops before the presenter factory
     * is assigned.
     */
    override fun injectDependencies() {
        val factory = DaggerOneXGamesComponent.factory()
        val application = requireActivity().application
        if (application !is DependenciesProvider) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        if (application.dependencies() !is OneXGamesDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        factory
                .create(application.dependencies() as OneXGamesDependencies)
                .inject(this)
    }

    private fun initToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            presenter.onBackPressed()
        }
    }

    // Puts half of the spacing on every side of each chip.
    private class ItemSpaceDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

        /**
         * Neighbouring chips each give half, so with a space of 16 px two chips end up 16 px apart
         * while the list edges get 8 px, and an odd 9 px gives 4 px per side and an 8 px gap.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.left = space / 2
            outRect.right = space / 2
            outRect.bottom = space / 2
            outRect.top = space / 2
        }
    }
}
