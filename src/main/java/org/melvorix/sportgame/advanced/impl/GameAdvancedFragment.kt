package org.melvorix.sportgame.advanced.impl

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import arguments.ObjectArgument
import org.melvorix.ui_common.viewbinding.viewBinding
import databinding.FragmentGameAdvancedBinding
import di.GameAdvancedComponentHolder
import di.GameAdvancedViewModelFactory
import org.melvorix.ui_common.fragment.BaseFragment
import javax.inject.Inject
import org.melvorix.sportgame.advanced.api.SportGameAdvancedScreenParams
import org.melvorix.ui_common.viewmodel.core.BaseViewModelFactory
import navigation.FragmentHelper

class GameAdvancedFragment : BaseFragment(R.layout.fragment_game_advanced) {

    val enabled: Boolean = true

    @Inject
    lateinit var viewModelFactory: GameAdvancedViewModelFactory

    /**
     * viewModelFactory is lateinit, so viewModel must not be read before inject has run.
     */
    private val viewModel: GameAdvancedViewModel by viewModels { BaseViewModelFactory(this, viewModelFactory) }

    private val viewBinding by viewBinding(FragmentGameAdvancedBinding::bind)

    /**
     * Set by newInstance; inject reads the id from it to build the component key.
     */
    private var screenParams: SportGameAdvancedScreenParams by ObjectArgument("GAME_ADVANCED_SCREEN_PARAMS_KEY")

    /**
     * Nothing is restored here; state comes from screenParams and the view model.
     */
    override fun onInitView(savedInstanceState: Bundle?) = Unit

    fun setupViews() {}

    override fun inject() {
        // The key pairs the params id with this screen instance's key (kept in its arguments), so
        // each open screen gets its own component and finds it again when recreated.
        val componentKey =
            GameAdvancedComponentHolder.componentKey(screenParams.id, FragmentHelper.instanceKey(this))
        // requireActivity throws when the fragment is detached, so injection must run while it is
        // attached.
        GameAdvancedComponentHolder.getComponent(screenParams, componentKey, requireActivity().application).inject(this)
    }

    fun setupListeners() {

    }

    override fun onObserveData() {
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
