/*
 * Shows a referee card screen. The fragment takes a referee id, sport id and game id as arguments
 * and builds a component from the application's dependency map, which injects its view model
 * factory and image helpers. It then renders two view model streams: the referee card stream fills
 * the header and the menu list, and the menu state stream loads the game background. Menu clicks
 * go back to the view model through the adapter callback. The adapter is detached from the
 * recycler view in onDestroyView, but the lazy instance stays with the fragment.
 */
package org.melvorix.statistic.referee_card.presentation.fragment

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import arguments.LongBundleProperty
import arguments.StringBundleProperty
import com.melvorix.onexcore.utils.DateFormatter
import dependencies.ComponentProvider
import di.RefereeCardMenuComponentFactory
import javax.inject.Inject
import org.melvorix.statistic.databinding.FragmentRefrereeCardMenuBinding
import org.melvorix.statistic.referee_card.presentation.adapter.RefereeCardMenuAdapter
import org.melvorix.statistic.referee_card.presentation.viewmodel.RefereeCardMenuViewModel
import org.melvorix.ui_common.fragment.BaseFragment
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.utils.observeWithLifecycle
import qr1.RefereeCardUiModel
import resources.R
import org.melvorix.ui_common.viewbinding.viewBinding
import org.melvorix.ui_common.viewmodel.core.BaseViewModelFactory
import um1.RefereeMenuStateModel

class RefereeCardMenuFragment : BaseFragment(R.layout.fragment_refreree_card_menu) {
    /**
     * Written by newInstance before the fragment is attached and read in inject, where they are
     * passed to the component factory.
     */
    private var refereeId by StringBundleProperty("referee_id")
    private var sportId by LongBundleProperty("sport_id")
    private var gameId by LongBundleProperty("game_id")

    private val binding: FragmentRefrereeCardMenuBinding by viewBinding(FragmentRefrereeCardMenuBinding::bind)

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    @Inject
    lateinit var imageUtilitiesProvider: ImageUtilitiesProvider

    @Inject
    lateinit var iconsHelperInterface: IconsHelper

    /**
     * Built on first use in onInitView. The bound reference viewModel::onMenuTypeClick evaluates
     * viewModel at that moment, so inject must already have run.
     */
    private val menuAdapter by lazy {
        RefereeCardMenuAdapter(viewModel::onMenuTypeClick)
    }

    /**
     * The factory lambda is evaluated only on first access to viewModel, so viewModelFactory must
     * be injected by then.
     */
    private val viewModel: RefereeCardMenuViewModel by viewModels { viewModelFactory }

    /**
     * Runs before any viewModel access: the viewModels delegate reads viewModelFactory, which
     * exists only after inject(this). Throws if the application is not a ComponentProvider or has
     * no RefereeCardMenuComponentFactory registered.
     */
    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        binding.rvMenu.adapter = menuAdapter
        binding.toolbar.setNavigationOnClickListener { viewModel.onBackClick() }
    }

    /**
     * Any failed link throws the IllegalStateException below: the application is not a
     * ComponentProvider, it has no map entry for the factory class, or the entry is not a
     * RefereeCardMenuComponentFactory.
     */
    override fun inject() {
        super.inject()
        val application = requireActivity().application
        val dependencyProvider = application as? ComponentProvider
        if (dependencyProvider != null) {
            val dependencies =
                dependencyProvider.dependencyMap()[RefereeCardMenuComponentFactory::class.java]?.get()
            val componentFactory = dependencies as? RefereeCardMenuComponentFactory
            if (componentFactory != null) {
                componentFactory.create(
                    this, refereeId, sportId, gameId
                ).inject(this)
                // Returns early so the throw below runs only when the lookup failed.
                return
            }
        }
        throw IllegalStateException("Cannot create dependency ${RefereeCardMenuComponentFactory::class.java}")
    }

    override fun onObserveData() {
        super.onObserveData()
        viewModel.observeRefereeCard().observeWithLifecycle(this) {
            renderReferee(it)
        }
        viewModel.observeMenuState().observeWithLifecycle(this) {
            renderGameBackground(it)
        }
    }

    private fun renderMenu(refereeCard: RefereeCardUiModel) {
        // Shows the empty view when no item has an implemented menu type, which includes an empty
        // list. Otherwise the whole list, unimplemented items included, goes to the adapter.
        if (refereeCard.menuItems.none { it.menuType.implemented }) {
            binding.rvMenu.isVisible = false
            binding.emptyView.isVisible = true
        } else {
            binding.emptyView.isVisible = false
            binding.rvMenu.isVisible = true
            menuAdapter.setItems(refereeCard.menuItems)
            // Rebinds every row, since no diff is computed.
            menuAdapter.notifyDataSetChanged()
        }
    }

    private fun renderRefereeAge(refereeCard: RefereeCardUiModel) {
        // Hides the label only when both age and birth date are zero or negative.
        if (refereeCard.age <= 0 && refereeCard.birthDate <= 0) {
            binding.tvRefereeAge.isVisible = false
        } else {
            binding.tvRefereeAge.isVisible = true
            // Worked example: age 34 with a formatted date 01.02.1990 gives " 34" and "
            // (01.02.1990)". Age 0 with the same date gives "" and " 01.02.1990", without
            // parentheses.
            val age = if (refereeCard.age <= 0) "" else " ${refereeCard.age}"
            val birthDate = DateFormatter().formatDate(BIRTH_DATE_PATTERN, refereeCard.birthDate).let {
                if (refereeCard.birthDate == 0L || it.isEmpty()) ""
                else if (age.isEmpty()) " $it" else " ($it)"
            }
            // Both parts already carry their leading spaces, and the string resource places them.
            binding.tvRefereeAge.text =
                getString(R.string.referee_card_age, age, birthDate)
        }
    }

    private fun renderAvatar(refereeCard: RefereeCardUiModel) {
        imageUtilitiesProvider.loadImage(
            imageView = binding.ivRefereeAvatar,
            imageUrl = refereeCard.referee.imageUrl,
            placeholder = R.drawable.ic_statistic_profile
        )
    }

    private fun renderCountry(refereeCard: RefereeCardUiModel) {
        binding.tvCountryName.text = refereeCard.referee.country.name
        // With an empty country code only the flag is hidden. The country name above is still set.
        if (refereeCard.referee.country.code.isEmpty()) {
            binding.ivCountryIcon.isVisible = false
        } else {
            binding.ivCountryIcon.isVisible = true
            iconsHelperInterface.loadPlayerCountryLogo(
                binding.ivCountryIcon,
                refereeCard.referee.country.code
            )
        }
    }

    private fun renderRefereeType(refereeCard: RefereeCardUiModel) {
        if (refereeCard.refereeType.isEmpty()) {
            binding.tvRefereeType.isVisible = false
        } else {
            binding.tvRefereeType.isVisible = true
            binding.tvRefereeType.text = refereeCard.refereeType
        }
    }

    /**
     * The background is chosen by the sport id and game id taken from the menu state model.
     */
    private fun renderGameBackground(gameBackground: RefereeMenuStateModel) {
        iconsHelperInterface.loadSportGameBackground(
            binding.ivGameBackground,
            gameBackground.sportId,
            gameBackground.gameId
        )
    }

    /**
     * Each emission redraws every section from the new model.
     */
    private fun renderReferee(refereeCard: RefereeCardUiModel) {
        binding.tvRefereeName.text = refereeCard.referee.name
        renderRefereeAge(refereeCard)
        renderRefereeType(refereeCard)
        renderAvatar(refereeCard)
        renderCountry(refereeCard)
        renderMenu(refereeCard)
    }

    override fun onDestroyView() {
        // Clears the adapter before the view is torn down, so the recycler view releases the
        // lazily held adapter. onInitView reattaches it for the next view.
        binding.rvMenu.adapter = null
        super.onDestroyView()
    }

    companion object {
        private const val BIRTH_DATE_PATTERN = "dd.MM.yyyy"


        /**
         * Creates the fragment with its three ids stored, which inject needs to build the
         * component.
         */
        fun newInstance(
            refereeId: String,
            sportId: Long,
            gameId: Long
        ) = RefereeCardMenuFragment().apply {
            this.refereeId = refereeId
            this.sportId = sportId
            this.gameId = gameId
        }
    }
}
