/*
 * Checks the view-state classes behind three view contracts. Each test calls view methods on a
 * state before any view is attached, then attaches, detaches and reattaches recording views. Each
 * expected list encodes which commands are kept, which a later command of the same kind replaces,
 * and which reach only one attached view. The callback-history contract is small enough for a
 * hand-written recorder; the other two use a dynamic proxy that logs each call as its method name
 * followed by its arguments.
 */
package com.garretia

import com.garretia.domain.info.sip.models.SipLanguage
import com.garretia.feature.support.callback.presentation.CallbackHistoryView
import com.garretia.feature.support.callback.presentation.`CallbackHistoryView$$State`
import com.garretia.finbet.dialogs.makebet.base.balancebet.FinBetBaseBalanceBetTypeView
import com.garretia.finbet.dialogs.makebet.base.balancebet.`FinBetBaseBalanceBetTypeView$$State`
import com.garretia.sip.presentation.SipView
import com.garretia.sip.presentation.`SipView$$State`
import com.melvorix.onexuser.domain.balance.model.BalanceType
import java.lang.reflect.Proxy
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

        // Both commands arrive on the first attach and neither arrives again after the reattach,
        // so each is dropped once it has been delivered.
        assertEquals(listOf("list $items", "cancel dialog"), view.calls)
    }

    @Test
    fun finBetFormIsRebuiltOnReattachButItsOneOffCommandsAreNot() {
        val state = `FinBetBaseBalanceBetTypeView$$State`()
        // Only the later setSum and showWaitDialog are replayed, so each replaces the earlier call
        // of the same kind.
        state.setSum(10.0)
        state.setSum(25.0)
        state.showWaitDialog(true)
        state.showWaitDialog(false)
        state.navigateToSelectWallet(BalanceType.MULTI)
        val first = mutableListOf<String>()
        val second = mutableListOf<String>()

        state.attachView(finBetRecorder(first))
        // views.single() is the recorder just attached; detaching it leaves no view before the
        // second attach.
        state.detachView(state.views.single())
        state.attachView(finBetRecorder(second))

        assertEquals(listOf("setSum 25.0", "showWaitDialog false", "navigateToSelectWallet MULTI"), first)
        // The second view gets the form back, but not navigateToSelectWallet, which was delivered
        // once to the first view.
        assertEquals(listOf("setSum 25.0", "showWaitDialog false"), second)
    }

    @Test
    fun callScreenComesBackAsTheCallLeftIt() {
        val state = `SipView$$State`()
        val english = SipLanguage(1, "English", current = true)
        state.setCurrentLanguage(english)
        state.showConnecting()
        state.showCallInProgress()
        state.showCallDuration("00:04")
        state.showCallDuration("00:05")
        // This command is missing from the replay below, and only the last duration "00:05" comes
        // back; the language and the call stages return in their original order.
        state.showLanguageChangeBlocked()
        // This recorder's list is discarded, because the attach exists only so that a view can be
        // detached.
        state.attachView(recorder<SipView>(mutableListOf()))
        val calls = mutableListOf<String>()

        state.detachView(state.views.single())
        state.attachView(recorder(calls))

        assertEquals(listOf("setCurrentLanguage $english", "showConnecting", "showCallInProgress", "showCallDuration 00:05"), calls)
    }

    /**
     * Fixes the type parameter, so the reified recorder needs no explicit type argument here.
     */
    private fun finBetRecorder(calls: MutableList<String>): FinBetBaseBalanceBetTypeView = recorder(calls)

    /** Records each call by name and arguments; the contracts have too many members to write out. */
    private inline fun <reified V> recorder(calls: MutableList<String>): V =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(V::class.java)) { proxy, method, args ->
            if (method.declaringClass != Any::class.java) calls += listOf(method.name, *args.orEmpty()).joinToString(" ")
            // hashCode and equals are declared on Object, so they are never logged. Hashing the
            // recorder's own list gives each proxy a distinct, stable hash, and equals compares
            // identity, so the state can find the same proxy again on detach. Every other call
            // returns null, which suits the view methods that return nothing.
            if (method.name == "hashCode") System.identityHashCode(calls) else if (method.name == "equals") proxy === args!![0] else null
        } as V

    /**
     * The list is printed with its toString, which matches the "list $items" entry in the expected
     * calls.
     */
    private class CallbackRecorder : CallbackHistoryView {
        val calls = mutableListOf<String>()
        override fun updateCallbackList(list: List<MultipleItem>) { calls += "list $list" }
        override fun showSuccessCanceledCallbackSnackbar() { calls += "cancelled" }
        override fun showCancelRequestDialog() { calls += "cancel dialog" }
        override fun onError(throwable: Throwable) { calls += "error" }
    }
}
