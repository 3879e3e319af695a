/*
 * Builds a bottom sheet listing the actions allowed for one bet-history item and reports the
 * user's choice back to the caller. `show()` puts the item, the request key and the edit-hiding
 * flag into the dialog before it is shown. `injectDependencies()` then supplies `MainConfig`, and
 * `initViews()` turns the item and the config into the action list. Which actions appear depends
 * on the item's status, history type, coupon type, sums and config toggles. Tapping an action
 * posts it as a fragment result under the request key and closes the sheet.
 */
package com.melvorix.bethistory.presentation.dialogs

import androidx.annotation.AttrRes
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import arguments.BooleanArgDelegate
import arguments.ObjectArgument
import arguments.StringBundleProperty
import com.melvorix.bethistory.R
import com.melvorix.bethistory.databinding.BetInfoDialogBinding
import com.melvorix.bethistory.di.menu.DaggerBetHistoryMenuComponent
import com.melvorix.bethistory.di.menu.HistoryMenuDependencies
import com.melvorix.config.data.MainConfig
import com.melvorix.data.bethistory.config.BetHistoryMenuType
import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.CouponStatus
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.zip.model.coupon.CouponType
import org.melvorix.ui_common.dependencies.DependenciesProvider
import javax.inject.Inject
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.viewbinding.viewBinding

class HistoryMenuDialog : BaseBottomSheetDialogFragment<BetInfoDialogBinding>() {

    /**
     * Used both as the fragment result key and as the key of the chosen item inside the result
     * bundle.
     */
    private var requestKey: String by StringBundleProperty(REQUEST_KEY_ARG)
    private var historyItem: HistoryItem by ObjectArgument(BUNDLE_HISTORY_ITEM)
    private var hideEdit: Boolean by BooleanArgDelegate(BUNDLE_HIDE_EDIT)
    /**
     * Rebuilt by `fillMenuItems()`; the order of additions is the order on screen, and the adapter
     * is given this same list instance.
     */
    private val menuItems: MutableList<HistoryMenuItemType> = ArrayList()

    @Inject
    lateinit var mainConfig: MainConfig

    /**
     * The application must implement `DependenciesProvider`, and its dependencies must implement
     * `HistoryMenuDependencies`; otherwise an `IllegalStateException` is thrown. `mainConfig` is
     * read by `fillMenuItems()`, so this injection has to run before `initViews()`.
     */
    override fun injectDependencies() {

        val application = requireActivity().application
        val dependencies = (application as? DependenciesProvider)?.dependencies()
            ?: throw IllegalStateException("Can not find dependencies provider for $this")
        val historyDependencies = dependencies as? HistoryMenuDependencies
            ?: throw IllegalStateException("Can not find dependencies provider for $this")

        DaggerBetHistoryMenuComponent.factory().create(historyDependencies).inject(this)
    }

    override val binding: BetInfoDialogBinding by viewBinding(BetInfoDialogBinding::inflate)

    /**
     * The menu list is filled before the adapter is created, so the adapter receives the finished
     * list.
     */
    override fun initViews() {
        super.initViews()
        fillMenuItems()

        val dialogMenuAdapter = HistoryMenuAdapter(menuItems, ::onItemClick)
        binding.rvMenu.layoutManager = LinearLayoutManager(activity)
        binding.rvMenu.adapter = dialogMenuAdapter
    }

    /**
     * Adds the item only when the settings list of history menu types contains it, mapping the
     * config type through `fromMenuType`.
     */
    private fun addMenuItemIfEnabled(type: BetHistoryMenuType) {
        if (mainConfig.settingsConfig.getHistoryMenuTypes().contains(type)) {
            menuItems.add(
                HistoryMenuItemType.fromMenuType(
                    type
                )
            )
        }
    }

    /**
     * The list is cleared first so a repeated `initViews()` does not duplicate entries; each block
     * below checks one action's conditions in turn.
     */
    private fun fillMenuItems() {
        menuItems.clear()

        // Copy bet
        if (!arrayOf(CouponStatus.AUTOBET_WAITING, CouponStatus.AUTOBET_DROPPED)
                .contains(historyItem.status)
        ) {
            // Copy is offered for every status except the two autobet statuses.
            menuItems.add(HistoryMenuItemType.COPY)
        }

        //Print
        if (historyItem.status != CouponStatus.PURCHASING && historyItem.status != CouponStatus.REMOVED && historyItem.betHistoryType != BetHistoryType.AUTO && historyItem.couponType != CouponType.TOTO_1X) {
            // Print is gated by a common-config flag rather than by the settings menu-type list.
            if (mainConfig.commonConfig.isPrintEnabled()) {
                menuItems.add(HistoryMenuItemType.PRINT)
            }
        }

        // Sale, edit and insurance actions apply only to accepted coupons outside TOTO history.
        if (historyItem.status == CouponStatus.ACCEPTED && historyItem.betHistoryType != BetHistoryType.TOTO) {

            //Automatic and manual sale
            if (historyItem.saleSum > 0 && historyItem.insurancePercent == 0) {

                //Coupon editing
                if (arrayOf(CouponType.SINGLE, CouponType.EXPRESS)
                        .contains(historyItem.couponType) && historyItem.outSum == 0.0 && !hideEdit
                ) {
                    // Editing also needs a single or express coupon, no payout, and no request to
                    // hide editing. For example, an accepted express with `saleSum` 12.5,
                    // `insurancePercent` 0 and `outSum` 0.0 gets EDIT_COUPON, AUTOSALE and SALE,
                    // each only if enabled in config.
                    addMenuItemIfEnabled(BetHistoryMenuType.EDIT_COUPON)
                }
                addMenuItemIfEnabled(BetHistoryMenuType.AUTOSALE)
                addMenuItemIfEnabled(BetHistoryMenuType.SALE)
            }

            // Coupon insurance
            if (historyItem.insurancePercent < 100 && historyItem.outSum == 0.0 &&
                !historyItem.isAutoSaleOrder && arrayOf(
                    CouponType.SINGLE, CouponType.EXPRESS
                ).contains(historyItem.couponType)
            ) {
                // Example: `insurancePercent` 40 on a single with `outSum` 0.0 and no autosale
                // order qualifies, while 100 does not.
                addMenuItemIfEnabled(BetHistoryMenuType.INSURANCE)
            }
        }

        // Share
        if (historyItem.status != CouponStatus.PURCHASING && historyItem.status != CouponStatus.REMOVED && historyItem.betHistoryType != BetHistoryType.AUTO && historyItem.couponType != CouponType.TOTO_1X) {
            // Share has the same conditions as Print but checks the settings menu-type list
            // directly and adds `SHARE` itself.
            if (mainConfig.settingsConfig.getHistoryMenuTypes()
                    .contains(BetHistoryMenuType.SHARE)
            ) {
                menuItems.add(HistoryMenuItemType.SHARE)
            }
        }

        // Hide coupon
        if (historyItem.betHistoryType == BetHistoryType.EVENTS && historyItem.status != CouponStatus.ACCEPTED) {

            // Hiding is limited to EVENTS history items whose status is not ACCEPTED, and needs
            // the common-config hide flag.
            if (mainConfig.commonConfig.isHideEnabled()) {
                menuItems.add(HistoryMenuItemType.HIDE)
            }
        }

        // History
        if (historyItem.outSum > 0) {
            // History is offered only when `outSum` is positive.
            addMenuItemIfEnabled(BetHistoryMenuType.HISTORY)
        }

        // Cancel autobet
        if (historyItem.betHistoryType == BetHistoryType.AUTO && historyItem.status == CouponStatus.AUTOBET_WAITING) {
            // Cancel is added without any config check.
            menuItems.add(HistoryMenuItemType.CANCEL)
        }

        // Duplicate lost coupon
        if (historyItem.status == CouponStatus.LOST) {
            // Duplicate needs unfinished bets left, for example `betCount` 5 against
            // `finishedBetCount` 3, and excludes TOTO history and single coupons.
            if (historyItem.betCount > historyItem.finishedBetCount && historyItem.betHistoryType != BetHistoryType.TOTO && historyItem.couponType != CouponType.SINGLE) {
                menuItems.add(HistoryMenuItemType.DUPLICATE_COUPON)
            }
        }
    }

    private fun onItemClick(item: HistoryMenuItemType) {
        // The chosen `HistoryMenuItemType` is stored under `requestKey` inside a result also keyed
        // by `requestKey`, so the listener reads it back with that one key.
        setFragmentResult(requestKey, bundleOf(requestKey to item))
        dismiss()
    }

    override fun getTitle(): String = resources.getString(R.string.select_action)

    override fun getContentBackgroundId(): Int = R.attr.contentBackground

    override fun getContainerId(): Int = R.id.parent

    companion object {
        private const val REQUEST_KEY_ARG = "REQUEST_KEY"
        private const val BUNDLE_HISTORY_ITEM = "BUNDLE_HISTORY_ITEM"
        private const val BUNDLE_HIDE_EDIT = "BUNDLE_HIDE_EDIT"

        fun show(
            fragmentManager: FragmentManager,
            item: HistoryItem,
            requestKey: String,
            hideEdit: Boolean = false
        ) {
            // The three properties are assigned before `show()`, so they are in place when
            // `initViews()` reads them.
            HistoryMenuDialog().apply {
                historyItem = item
                this.hideEdit = hideEdit
                this.requestKey = requestKey
            }.show(fragmentManager, "MenuBottomSheetDialog")
        }
    }
}
