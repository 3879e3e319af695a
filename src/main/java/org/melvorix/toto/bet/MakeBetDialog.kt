/*
 * Bottom-sheet dialog for placing a toto bet, with a ViewPager2 holding a simple page and an
 * express page. The injected factory builds MakeBetPresenter, which calls setupPages on the first
 * attach and calls selectBetMode and showBetInfo on every attach. Swiping between pages reports
 * the chosen BetMode back through setBetMode. showLoading and onRetryClick go through the
 * presenter, which calls back setProgressVisible to toggle a shared progress dialog, and errors
 * are shown as snackbar text.
 */
package org.melvorix.toto.bet

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import org.melvorix.ui_common.viewbinding.viewBinding
import extensions.getTitle
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.forFragment
import org.melvorix.domain.betting.models.BetMode
import org.melvorix.domain.toto.model.TotoType
import org.melvorix.toto.R
import org.melvorix.toto.databinding.DialogMakeBetTotoBinding
import org.melvorix.toto.di.TotoBetComponent
import org.melvorix.toto.di.TotoComponentProvider
import org.melvorix.ui_common.moxy.activities.IntellijActivity
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.snackbar.NewSnackbar
import org.melvorix.ui_common.snackbar.createSnackbar
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.utils.hideKeyboard
import org.melvorix.ui_common.viewcomponents.dialogs.ProgressDialogs

class MakeBetDialog : BaseBottomSheetDialogFragment<DialogMakeBetTotoBinding>(), MakeBetView, SearchQueryHandler {
    @InjectPresenter
    lateinit var presenter: MakeBetPresenter

    @Inject
    lateinit var makeBetPresenterFactory: TotoBetComponent.MakeBetPresenterFactory

    @Inject
    lateinit var uiHelper: IconsHelper

    @Inject
    lateinit var router: AppScreensProvider

    override val binding: DialogMakeBetTotoBinding by viewBinding(DialogMakeBetTotoBinding::inflate)

    private var snackbar: NewSnackbar? = null
    private var pagerAdapter: BetPagerAdapter? = null

    @ProvidePresenter
    fun providePresenter(): MakeBetPresenter {
        // Reads the lateinit factory, so injectDependencies must have run first, or this throws
        // UninitializedPropertyAccessException.
        return makeBetPresenterFactory.create(forFragment(this))
    }

    override fun injectDependencies() {
        // The cast after this call throws if the fragment has no activity or if its application
        // does not implement TotoComponentProvider.
        super.injectDependencies()
        (activity?.application as TotoComponentProvider)
            .totoBetComponent()
            .id()
            .module()
            .build()
            .inject(this)
    }

    override fun onStart() {
        super.onStart()
        val behavior = bottomSheetBehavior

        // When the behavior is null this does nothing; skipping the collapsed state means that
        // hiding the sheet takes it from expanded straight to hidden.
        behavior?.skipCollapsed = true
        expandBottomSheet()
    }

    override fun showBetInfo(totoType: TotoType, amount: Long) {
        binding.betTypeText.text = getTitle(totoType)
        binding.amountText.text = amount.toString()
    }

    override fun initViews() {
        super.initViews()
        setupViewPager()
    }

    override fun getContentBackgroundId(): Int = R.attr.contentBackground

    override fun selectBetMode(betMode: BetMode) {
        // Falls back to page 0 when no adapter is set; the jump is not animated, and if the page
        // changes, onPageSelected reports the mode back to the presenter.
        binding.vpContent.setCurrentItem(pagerAdapter?.indexOf(betMode) ?: 0, false)
    }

    override fun setupPages() {
        val pages = listOf(
            BetPage.SimpleBetPage(),
            BetPage.ExpressBetPage()
        )

        // Page fragments live in the child fragment manager and follow the view lifecycle;
        // viewLifecycleOwner throws if the view does not exist yet.
        pagerAdapter = BetPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, pages)
        binding.vpContent.adapter = pagerAdapter

        // With the two pages listed above this is true; a single page would hide the tabs and the
        // divider and lock swiping.
        val isPaginationEnable = pages.size > 1
        binding.tlBetType.isVisible = isPaginationEnable
        binding.tabsDivider.isVisible = isPaginationEnable
        binding.vpContent.isUserInputEnabled = isPaginationEnable

        if (isPaginationEnable) {
            setupTabs(binding.vpContent, pages)
        }
    }

    override fun showMessage(message: CharSequence) {
        // Skipped once the dialog is gone; any snackbar already showing is dismissed first, so
        // only the newest message stays on screen.
        if (dialog != null) {
            snackbar?.dismiss()
            snackbar = createSnackbar(
                container = binding.container,
                text = message.toString()
            )
            snackbar?.show()
        }
    }

    override fun setProgressVisible(visible: Boolean) {
        if (visible) {
            // The progress dialog is shown in the parent fragment manager, outside this sheet.
            ProgressDialogs.show(parentFragmentManager)
        } else {
            ProgressDialogs.hide(parentFragmentManager)
        }
    }

    private fun setupTabs(pager: ViewPager2, pages: List<BetPage>) {
        // Each tab takes its title from the titleRes of the page at the same position.
        TabLayoutMediator(binding.tlBetType, pager) { tab, position ->
            tab.text = getString(pages[position].titleRes)
        }.attach()
    }

    @SuppressLint("WrongConstant")
    private fun setupViewPager() {
        with(binding.vpContent) {
            registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Each page change hides the keyboard and stores that page's mode in the
                    // presenter, falling back to SIMPLE when there is no adapter.
                    hideKeyboard()
                    presenter.setBetMode(pagerAdapter?.betModeAt(position) ?: BetMode.SIMPLE)
                }
            })
            // Keeps up to three pages on each side alive, so both pages here stay built.
            offscreenPageLimit = 3
        }
    }

    private fun errorMessage(throwable: Throwable): String {
        // Uses unknown_error when the host is not an IntellijActivity or returns no text.
        return (activity as? IntellijActivity)?.getErrorText(throwable) ?: getString(
            R.string.unknown_error)
    }

    override fun onError(throwable: Throwable) {
        showMessage(errorMessage(throwable))
    }

    override fun showLoading() {
        presenter.showLoading()
    }

    override fun onRetryClick() {
        presenter.hideLoading()
    }

    override fun dismiss() {
        // Dismisses the Dialog object directly; nothing happens when dialog is null.
        dialog?.dismiss()
    }

    override fun getContainerId(): Int = R.id.parent

    companion object {
        private val TAG = MakeBetDialog::class.java.simpleName
        fun getTag(): String = TAG

        /**
         * Shows a new instance tagged with the class's simple name and returns it.
         */
        fun show(fragmentManager: FragmentManager): MakeBetDialog {
            val dialog = MakeBetDialog()
            dialog.show(fragmentManager, getTag())
            return dialog
        }
    }
}
