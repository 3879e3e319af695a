/*
 * Keeps Moxy's view state for ShareCouponView: each view method wraps its arguments in a command,
 * records it with viewCommands.beforeApply, calls every attached view, then passes the command to
 * afterApply. When no view is attached the method returns after recording, so the command waits in
 * the queue and is replayed to the next attached view according to its strategy.
 * SingleStateStrategy commands replace the whole queue with themselves, while
 * OneExecutionStateStrategy commands are removed once applied.
 */
package com.melvorix.bethistory.presentation.history.share_coupon

import android.net.Uri
import java.io.File
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SingleStateStrategy

class `ShareCouponView$$State` : MvpViewState<ShareCouponView>(), ShareCouponView {

    /**
     * With SingleStateStrategy, a showLoading call discards every earlier queued command, so a
     * view attached afterwards receives only this loading state plus whatever was queued after it.
     */
    override fun showLoading(loading: Boolean) {
        val command = ShowLoadingCommand(loading)
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so a OneExecutionStateStrategy command stays queued
        // until a view attaches and receives it.
        if (hasNotView()) return
        for (view in views) {
            view.showLoading(loading)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Holds the argument so a view attached later can receive the same call through apply.
     */
    inner class ShowLoadingCommand(val loading: Boolean) :
        ViewCommand<ShareCouponView>("showLoading", SingleStateStrategy::class.java) {

        override fun apply(view: ShareCouponView) {
            view.showLoading(loading)
        }
    }

    override fun openSettings() {
        val command = OpenSettingsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.openSettings()
        }
        viewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy means the settings dialog is requested once and not shown again on
     * recreation.
     */
    inner class OpenSettingsCommand :
        ViewCommand<ShareCouponView>("openSettings", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ShareCouponView) {
            view.openSettings()
        }
    }

    /**
     * A later showLoading or showError call replaces this command in the queue, so a reattached
     * view is replayed only the most recent of these state calls.
     */
    override fun loadImageCoupon(file: File) {
        val command = LoadImageCouponCommand(file)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.loadImageCoupon(file)
        }
        viewCommands.afterApply(command)
    }

    inner class LoadImageCouponCommand(val file: File) :
        ViewCommand<ShareCouponView>("loadImageCoupon", SingleStateStrategy::class.java) {

        override fun apply(view: ShareCouponView) {
            view.loadImageCoupon(file)
        }
    }

    override fun showError(error: Boolean) {
        val command = ShowErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showError(error)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val error: Boolean) :
        ViewCommand<ShareCouponView>("showError", SingleStateStrategy::class.java) {

        override fun apply(view: ShareCouponView) {
            view.showError(error)
        }
    }

    /**
     * Delivered once, so a recreated view does not post the download notification again.
     */
    override fun showDownloadCompleted(uri: Uri, fileName: String) {
        val command = ShowDownloadCompletedCommand(uri, fileName)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showDownloadCompleted(uri, fileName)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowDownloadCompletedCommand(val uri: Uri, val fileName: String) :
        ViewCommand<ShareCouponView>("showDownloadCompleted", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ShareCouponView) {
            view.showDownloadCompleted(uri, fileName)
        }
    }

    /**
     * The command runs once and is then removed, so a view recreated after this call does not
     * copy to downloads again.
     */
    override fun saveImageCouponToDownload(file: File, fileName: String) {
        val command = SaveImageCouponToDownloadCommand(file, fileName)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.saveImageCouponToDownload(file, fileName)
        }
        viewCommands.afterApply(command)
    }

    inner class SaveImageCouponToDownloadCommand(val file: File, val fileName: String) :
        ViewCommand<ShareCouponView>("saveImageCouponToDownload",
            OneExecutionStateStrategy::class.java) {

        override fun apply(view: ShareCouponView) {
            view.saveImageCouponToDownload(file, fileName)
        }
    }

    /**
     * The command runs once and is then removed, so a recreated view does not repeat the share intent.
     */
    override fun shareCoupon(file: File) {
        val command = ShareCouponCommand(file)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.shareCoupon(file)
        }
        viewCommands.afterApply(command)
    }

    inner class ShareCouponCommand(val file: File) :
        ViewCommand<ShareCouponView>("shareCoupon", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ShareCouponView) {
            view.shareCoupon(file)
        }
    }

    /**
     * Errors are delivered once and never replayed to a view recreated after the call.
     */
    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onError(throwable)
        }
        viewCommands.afterApply(command)
    }

    inner class OnErrorCommand(val throwable: Throwable) :
        ViewCommand<ShareCouponView>("onError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ShareCouponView) {
            view.onError(throwable)
        }
    }
}
