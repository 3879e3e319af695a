/*
 * Moxy view state for the coupon-editing screen, standing between the presenter and any attached
 * views. Each call becomes a command object that is recorded in a queue and forwarded to the views
 * attached at that moment. Every method follows the same order: build the command, let the queue's
 * strategy admit it, stop if no view is attached, call every view, then let the strategy finish
 * with it. Inner command classes carry the arguments and the strategy, so the queue can replay
 * them into a view that attaches later, for example after the screen is recreated.
 */
package com.melvorix.bethistory.presentation.edit

import com.melvorix.bethistory.presentation.edit.models.CouponCoefSettingsModel
import com.melvorix.bethistory.presentation.edit.models.CouponDisplayTypeModel
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.zip.model.coupon.CouponType
import coupon.CouponCoefItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.tax.models.CalculatedTax
import org.melvorix.tax.models.TaxConfig

/**
 * Each interface method, plus onError from the base view, follows the same five-step pattern. A
 * method added to EditCouponView must be overridden here, and its command should carry the same
 * strategy as its annotation so that replay behaves as declared.
 */
class `EditCouponView$$State` : MvpViewState<EditCouponView>(), EditCouponView {
    override fun showLoading(isLoading: Boolean) {
        // The command captures the argument now, so a view that attaches later receives this exact
        // value.
        val command = ShowLoadingCommand(isLoading)
        // beforeApply runs the strategy before any delivery: a one-shot command is appended, and
        // an add-to-end-single command first drops earlier commands of its own class.
        viewCommands.beforeApply(command)
        // With no view attached the method stops here and skips afterApply, so a one-shot command
        // stays queued and is delivered once when a view attaches; state commands stay queued
        // either way.
        if (hasNotView()) return
        // Each attached view gets the call directly; the queue is not replayed for them.
        views.forEach { it.showLoading(isLoading) }
        // afterApply lets the strategy clean up, which removes a one-shot command after delivery
        // so it is not shown again.
        viewCommands.afterApply(command)
    }

    override fun enableButtonSave(isEnable: Boolean) {
        val command = EnableButtonSaveCommand(isEnable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.enableButtonSave(isEnable) }
        viewCommands.afterApply(command)
    }

    override fun showConfirmDeleteDialog() {
        val command = ShowConfirmDeleteDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showConfirmDeleteDialog() }
        viewCommands.afterApply(command)
    }

    override fun hideEmptyView() {
        val command = HideEmptyViewCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.hideEmptyView() }
        viewCommands.afterApply(command)
    }

    override fun showEmptyView(emptyView: EmptyViewModel) {
        val command = ShowEmptyViewCommand(emptyView)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showEmptyView(emptyView) }
        viewCommands.afterApply(command)
    }

    override fun showHistoryLabel(isShowLabel: Boolean) {
        val command = ShowHistoryLabelCommand(isShowLabel)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showHistoryLabel(isShowLabel) }
        viewCommands.afterApply(command)
    }

    override fun showTaxET(
        isVisible: Boolean,
        model: HistoryItem,
        taxSettings: TaxConfig,
        taxOptions: CalculatedTax
    ) {
        // All four arguments are stored in one command, so a later showTaxET call replaces
        // visibility, coupon and tax data together on replay.
        val command = ShowTaxETCommand(
            isVisible = isVisible,
            model = model,
            taxSettings = taxSettings,
            taxOptions = taxOptions
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showTaxET(
                isVisible = isVisible,
                model = model,
                taxSettings = taxSettings,
                taxOptions = taxOptions
            )
        }
        viewCommands.afterApply(command)
    }

    override fun showChooseCouponTypeDialog(displayTypes: List<CouponDisplayTypeModel>) {
        val command = ShowChooseCouponTypeDialogCommand(displayTypes)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showChooseCouponTypeDialog(displayTypes) }
        viewCommands.afterApply(command)
    }

    override fun onBetHasAlreadyError(message: String) {
        val command = OnBetHasAlreadyErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.onBetHasAlreadyError(message) }
        viewCommands.afterApply(command)
    }

    override fun onTryAgainLaterError(message: String) {
        val command = OnTryAgainLaterErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.onTryAgainLaterError(message) }
        viewCommands.afterApply(command)
    }

    override fun setBlockedDependentCount(blockedDependentCount: Int) {
        val command = SetBlockedDependentCountCommand(blockedDependentCount)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setBlockedDependentCount(blockedDependentCount) }
        viewCommands.afterApply(command)
    }

    override fun setNewCount(count: Int) {
        val command = SetNewCountCommand(count)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setNewCount(count) }
        viewCommands.afterApply(command)
    }

    override fun updateTitle(couponType: CouponType, enableCashback: Boolean) {
        val command = UpdateTitleCommand(couponType, enableCashback)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.updateTitle(couponType, enableCashback) }
        viewCommands.afterApply(command)
    }

    override fun updateSystemTypeTitle(title: String) {
        val command = UpdateSystemTypeTitleCommand(title)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.updateSystemTypeTitle(title) }
        viewCommands.afterApply(command)
    }

    override fun hideSystemTypeTitle() {
        val command = HideSystemTypeTitleCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.hideSystemTypeTitle() }
        viewCommands.afterApply(command)
    }

    override fun showCoefAndPossibleWin(couponModel: HistoryItem) {
        val command = ShowCoefAndPossibleWinCommand(couponModel)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showCoefAndPossibleWin(couponModel) }
        viewCommands.afterApply(command)
    }

    override fun updateCoupon(coupon: HistoryItem) {
        val command = UpdateCouponCommand(coupon)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.updateCoupon(coupon) }
        viewCommands.afterApply(command)
    }

    override fun updateData(data: List<CouponCoefItem>) {
        val command = UpdateDataCommand(data)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.updateData(data) }
        viewCommands.afterApply(command)
    }

    override fun onSuccessEdit() {
        val command = OnSuccessEditCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.onSuccessEdit() }
        viewCommands.afterApply(command)
    }

    /**
     * onError comes from the base view rather than EditCouponView. Its command is one-shot, so an
     * error shown once is not repeated after recreation, and an error raised while detached waits
     * for the next view.
     */
    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.onError(throwable) }
        viewCommands.afterApply(command)
    }

    override fun showConfirmSaveEventDialog() {
        val command = ShowConfirmSaveEventDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showConfirmSaveEventDialog() }
        viewCommands.afterApply(command)
    }

    override fun showCouponCoefSettingsDialog(settings: List<CouponCoefSettingsModel>) {
        val command = ShowCouponCoefSettingsDialogCommand(settings)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showCouponCoefSettingsDialog(settings) }
        viewCommands.afterApply(command)
    }

    override fun showSystemDialog() {
        val command = ShowSystemDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showSystemDialog() }
        viewCommands.afterApply(command)
    }

    /**
     * Command classes are inner classes of this view state; apply only forwards the stored
     * arguments to the view during replay.
     */
    inner class OnErrorCommand(val throwable: Throwable) :
        ViewCommand<EditCouponView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditCouponView) {
            view.onError(throwable)
        }
    }

    inner class ShowConfirmDeleteDialogCommand :
        ViewCommand<EditCouponView>("showConfirmDeleteDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditCouponView) {
            view.showConfirmDeleteDialog()
        }
    }

    /**
     * A new coefficient list replaces the earlier UpdateDataCommand, so a recreated view is
     * rebuilt from the newest list only. For example, three updates while detached leave one
     * command holding the third list.
     */
    inner class UpdateDataCommand(val data: List<CouponCoefItem>) :
        ViewCommand<EditCouponView>("updateData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditCouponView) {
            view.updateData(data)
        }
    }

    /**
     * The field is named item though the interface parameter is coupon; only the stored value
     * matters for replay.
     */
    inner class UpdateCouponCommand(val item: HistoryItem) :
        ViewCommand<EditCouponView>("updateCoupon", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditCouponView) {
            view.updateCoupon(item)
        }
    }

    inner class ShowConfirmSaveEventDialogCommand :
        ViewCommand<EditCouponView>("showConfirmSaveEventDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditCouponView) {
            view.showConfirmSaveEventDialog()
        }
    }

    /**
     * Like the dialogs, this uses OneExecutionStateStrategy, so it is applied once and then
     * removed from the queue.
     */
    inner class OnSuccessEditCommand :
        ViewCommand<EditCouponView>("onSuccessEdit", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditCouponView) {
            view.onSuccessEdit()
        }
    }

    /**
     * This is a separate class from UpdateCouponCommand, so both survive in the queue and a
     * replayed view gets the latest coupon and the latest coefficient and possible-win display.
     */
    inner class ShowCoefAndPossibleWinCommand(val item: HistoryItem) :
        ViewCommand<EditCouponView>("showCoefAndPossibleWin", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditCouponView) {
            view.showCoefAndPossibleWin(item)
        }
    }

    /**
     * Update and hide of the system-type title are different command classes, so neither removes
     * the other, and replay runs them in queue order. Example: update("A"), hide, update("B")
     * leaves hide then update("B"), ending with "B" shown.
     */
    inner class UpdateSystemTypeTitleCommand(val title: String) :
        ViewCommand<EditCouponView>("updateSystemTypeTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditCouponView) {
            view.updateSystemTypeTitle(title)
        }
    }

    /**
     * Conversely, update("A") then hide leaves update("A") followed by hide, so replay sets the
     * title and then ends hidden.
     */
    inner class HideSystemTypeTitleCommand :
        ViewCommand<EditCouponView>("hideSystemTypeTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditCouponView) {
            view.hideSystemTypeTitle()
        }
    }

    /**
     * The title depends on both the coupon type and the cashback flag, so both are stored together
     * and a new call replaces the pair.
     */
    inner class UpdateTitleCommand(val couponType: CouponType, val enableCashback: Boolean) :
        ViewCommand<EditCouponView>("updateTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditCouponView) {
            view.updateTitle(couponType, enableCashback)
        }
    }

    /**
     * Counts are state: each new value replaces the previous SetNewCountCommand, so replay
     * restores only the latest count.
     */
    inner class SetNewCountCommand(val count: Int) :
        ViewCommand<EditCouponView>("setNewCount", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditCouponView) {
            view.setNewCount(count)
        }
    }

    inner class SetBlockedDependentCountCommand(val blockedDependentCount: Int) :
        ViewCommand<EditCouponView>("setBlockedDependentCount", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditCouponView) {
            view.setBlockedDependentCount(blockedDependentCount)
        }
    }

    /**
     * Error messages are one-shot; two errors raised while no view is attached are both queued and
     * shown in order on attach.
     */
    inner class OnTryAgainLaterErrorCommand(val message: String) :
        ViewCommand<EditCouponView>("onTryAgainLaterError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditCouponView) {
            view.onTryAgainLaterError(message)
        }
    }

    inner class OnBetHasAlreadyErrorCommand(val message: String) :
        ViewCommand<EditCouponView>("onBetHasAlreadyError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditCouponView) {
            view.onBetHasAlreadyError(message)
        }
    }

    /**
     * The choice list is captured with the command, so a dialog requested while detached opens
     * with the list passed at that time.
     */
    inner class ShowChooseCouponTypeDialogCommand(val displayTypes: List<CouponDisplayTypeModel>) :
        ViewCommand<EditCouponView>("showChooseCouponTypeDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditCouponView) {
            view.showChooseCouponTypeDialog(displayTypes)
        }
    }

    inner class ShowTaxETCommand(
        val isVisible: Boolean,
        val model: HistoryItem,
        val taxSettings: TaxConfig,
        val taxOptions: CalculatedTax
    ) : ViewCommand<EditCouponView>("showTaxET", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditCouponView) {
            view.showTaxET(
                isVisible = isVisible,
                model = model,
                taxSettings = taxSettings,
                taxOptions = taxOptions
            )
        }
    }

    /**
     * Show and hide of the empty view are separate classes and both may sit in the queue; the one
     * queued last decides what a replayed view ends with. For example, show then hide ends hidden.
     */
    inner class HideEmptyViewCommand :
        ViewCommand<EditCouponView>("hideEmptyView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditCouponView) {
            view.hideEmptyView()
        }
    }

    inner class ShowEmptyViewCommand(val emptyView: EmptyViewModel) :
        ViewCommand<EditCouponView>("showEmptyView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditCouponView) {
            view.showEmptyView(emptyView)
        }
    }

    inner class ShowHistoryLabelCommand(val isShowLabel: Boolean) :
        ViewCommand<EditCouponView>("showHistoryLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditCouponView) {
            view.showHistoryLabel(isShowLabel)
        }
    }

    /**
     * The save-button enabled state is replayed, so a recreated screen keeps the button as it was
     * last set.
     */
    inner class EnableButtonSaveCommand(val isEnable: Boolean) :
        ViewCommand<EditCouponView>("enableButtonSave", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditCouponView) {
            view.enableButtonSave(isEnable)
        }
    }

    /**
     * Like the other dialogs, this is one-shot and carries its settings list for delayed delivery.
     */
    inner class ShowCouponCoefSettingsDialogCommand(val settings: List<CouponCoefSettingsModel>) :
        ViewCommand<EditCouponView>("showCouponCoefSettingsDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditCouponView) {
            view.showCouponCoefSettingsDialog(settings)
        }
    }

    inner class ShowSystemDialogCommand :
        ViewCommand<EditCouponView>("showSystemDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditCouponView) {
            view.showSystemDialog()
        }
    }

    /**
     * Loading is one-shot in this contract, so it is not replayed on recreation. If true and then
     * false are sent while detached, both are queued and applied in that order, leaving loading
     * off.
     */
    inner class ShowLoadingCommand(val isLoading: Boolean) :
        ViewCommand<EditCouponView>("showLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditCouponView) {
            view.showLoading(isLoading)
        }
    }
}
