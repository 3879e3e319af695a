package org.melvorix.sportgame.advanced.impl

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import arguments.ArgumentDelegate
import bindingdelegate.fragmentViewBinding
import databinding.FragmentGameAdvancedBinding
import di.GameAdvancedComponentHolder
import di.GameAdvancedViewModelFactory
import fragment.BaseFragment
import javax.inject.Inject
import org.melvorix.sportgame.advanced.api.SportGameAdvancedScreenParams
import org.melvorix.ui_common.viewmodel.core.SavedStateFactory
import screens.screenName

class GameAdvancedFragment : BaseFragment(R.layout.fragment_game_advanced) {

    override val enabled: Boolean = true

    @Inject
    lateinit var viewModelFactory: GameAdvancedViewModelFactory

    /**
     * viewModelFactory is lateinit, so viewModel must not be read before injectDependencies has
     * run.
     */
    private val viewModel: GameAdvancedViewModel by viewModels { SavedStateFactory(viewModelFactory, this) }

    private val viewBinding by fragmentViewBinding(this, FragmentGameAdvancedBinding::bind)

    /**
     * Set by newInstance; injectDependencies reads the id from it to build the component key.
     */
    private var screenParams: SportGameAdvancedScreenParams by ArgumentDelegate("GAME_ADVANCED_SCREEN_PARAMS_KEY")

    /**
     * Nothing is restored here; state comes from screenParams and the view model.
     */
    override fun restoreState(savedInstanceState: Bundle?) = Unit

    override fun setupViews() {}

    override fun injectDependencies() {
        // The key pairs the params id with this screen's name, so the same id on different screens
        // gets separate components.
        val componentKey =
            GameAdvancedComponentHolder.componentKey(screenParams.id, screenName(this))
        // requireActivity throws when the fragment is detached, so injection must run while it is
        // attached.
        GameAdvancedComponentHolder.getComponent(screenParams, componentKey, requireActivity().application).inject(this)
    }

    override fun setupListeners() {

    }

    override fun setupObservers() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    companion object {

        fun newInstance(
            params: SportGameAdvancedScreenParams
        ) = GameAdvancedFragment().apply {
            screenParams = params
        }
    }

}
