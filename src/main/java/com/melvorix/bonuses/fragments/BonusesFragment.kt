/*
 * Shows the user's bonuses as a list, with a progress indicator, an empty-bonuses message and an
 * error view. Each part is switched on and off by BonusesPresenter through the BonusesView
 * callbacks. Dependencies come from the application's bonuses component. The presenter is built by
 * an injected factory with a router taken from FragmentHelper. Clicks on a bonus and the refuse
 * dialog's result are routed back to the presenter. injectDependencies must run before the adapter
 * or providePresenter is first used, because both read lateinit fields.
 */
package com.melvorix.bonuses.fragments

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvorix.bonuses.R
import com.melvorix.bonuses.databinding.BonusesLayoutBinding
import com.melvorix.bonuses.di.BonusesComponent
import com.melvorix.bonuses.di.BonusesComponentProvider
import com.melvorix.bonuses.presenters.BonusesPresenter
import com.melvorix.bonuses.views.BonusesView
import com.melvorix.onexcore.utils.DateFormatter
import navigation.FragmentHelper
import org.melvorix.ui_common.viewbinding.viewBinding
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.utils.setFragmentResultListener
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import adapters.BonusesAdapter
import bonusmodels.Bonus

class BonusesFragment : IntellijFragment(), BonusesView {

    /**
     * Must be injected before Moxy calls providePresenter, or the lateinit read throws.
     */
    @Inject lateinit var bonusesPresenterFactory: BonusesComponent.BonusesPresenterFactory

    @Inject lateinit var dateFormatter: DateFormatter

    @InjectPresenter lateinit var presenter: BonusesPresenter

    override val statusBarColor: Int = R.attr.statusBarColor

    val binding by viewBinding(BonusesLayoutBinding::bind)

    /**
     * Built on first access, which needs dateFormatter already injected. The click lambda reads
     * presenter only when a bonus is clicked.
     */
    val adapter by lazy {
        BonusesAdapter({ presenter.onOpenBonusClicked(it) }, dateFormatter)
    }

    /**
     * Both progress methods keep the list visible; only the spinner is toggled.
     */
    override fun showProgress() {
        with(binding) {
            bonusRecycler.isVisible = true
            progress.isVisible = true
        }
    }

    override fun hideProgress() {
        with(binding) {
            bonusRecycler.isVisible = true
            progress.isVisible = false
        }
    }

    /**
     * The request key must match the one registered in initRefuseBonusDialogListener for the
     * answer to reach the presenter.
     */
    override fun showRefuseBonusDialog() {
        BaseActionDialog.show(
            message = getString(R.string.refuse_bonus),
            requestKey = REQUEST_REFUSE_BONUS_DIALOG_KEY,
            fragmentManager = childFragmentManager,
            title = getString(R.string.refuse),
            positiveText = getString(R.string.yes),
            negativeText = getString(R.string.no)
        )
    }

    /**
     * Setting the adapter here is the first access that triggers its lazy creation.
     */
    override fun initViews() {
        initToolbar()
        initRefuseBonusDialogListener()
        binding.bonusRecycler.layoutManager = LinearLayoutManager(context)
        binding.bonusRecycler.adapter = adapter
    }

    override fun injectDependencies() {
        (requireActivity().application as BonusesComponentProvider).bonusesComponent()
            .inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.bonuses_layout
    }

    /**
     * Hides the empty-bonuses message and error view, then replaces the adapter's rows with the
     * new list.
     */
    override fun showBonuses(bonusList: List<Bonus>) {
        binding.clBonusInfoHolder.isVisible = false
        binding.errorView.isVisible = false
        adapter.update(bonusList)
    }

    /**
     * Clears old rows and shows the info text while keeping the list area visible.
     */
    override fun showEmptyBonuses() {
        adapter.update(emptyList())
        binding.tvNoBonusesInfo.setText(R.string.no_bonuses_info)
        binding.clBonusInfoHolder.isVisible = true
        binding.bonusRecycler.isVisible = true
    }

    /**
     * The error state hides both the list and the info holder, leaving only the configured
     * animation view.
     */
    override fun showEmptyView(lottieConfig: EmptyViewModel) {
        binding.clBonusInfoHolder.isVisible = false
        binding.bonusRecycler.isVisible = false
        binding.errorView.setLottieConfig(lottieConfig)
        binding.errorView.isVisible = true
    }

    /**
     * Listens for results posted under the same key showRefuseBonusDialog uses, and calls
     * refuseBonus on each one.
     */
    fun initRefuseBonusDialogListener() {
        setFragmentResultListener(REQUEST_REFUSE_BONUS_DIALOG_KEY) {
            presenter.refuseBonus()
        }
    }

    fun initToolbar() {
        binding.toolbar.setNavigationOnClickListener { onToolbarNavigationClick(it) }
    }

    private fun onToolbarNavigationClick(view: View) {
        presenter.onBackPressed()
    }
    @ProvidePresenter
    fun providePresenter(): BonusesPresenter = bonusesPresenterFactory.create(FragmentHelper.router(this))

    /**
     * Resets the host action bar title to the office string, but only when the activity is an
     * AppCompatActivity that has an action bar.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(R.string.office)
    }

    companion object {
        /**
         * The single key shared by the refuse dialog and its result listener.
         */
        private const val REQUEST_REFUSE_BONUS_DIALOG_KEY = "REQUEST_REFUSE_BONUS_DIALOG_KEY"
    }
}
