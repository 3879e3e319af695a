package com.garretia

import com.garretia.feature.support.callback.presentation.CallbackHistoryView
import com.garretia.feature.support.callback.presentation.`CallbackHistoryView$$State`
import org.junit.Assert.assertEquals
import org.junit.Test
import org.melvorix.ui_common.viewcomponents.recycler.multiple.MultipleItem

/**
 * The contracts whose screens are not in this checkout: their hand-written view states must keep
 * what a presenter says while no view is attached and replay it as the strategies say.
 */
class ViewContractsStateTest {

    @Test
    fun callbackHistoryCommandsWaitForTheViewAndRunOnce() {
        val state = `CallbackHistoryView$$State`()
        val items = listOf(object : MultipleItem {})
        state.updateCallbackList(items)
        state.showCancelRequestDialog()
        val view = CallbackRecorder()

        state.attachView(view)
        state.detachView(view)
        state.attachView(view)

        assertEquals(listOf("list $items", "cancel dialog"), view.calls)
    }

    private class CallbackRecorder : CallbackHistoryView {
        val calls = mutableListOf<String>()
        override fun updateCallbackList(list: List<MultipleItem>) { calls += "list $list" }
        override fun showSuccessCanceledCallbackSnackbar() { calls += "cancelled" }
        override fun showCancelRequestDialog() { calls += "cancel dialog" }
        override fun onError(throwable: Throwable) { calls += "error" }
    }
}
