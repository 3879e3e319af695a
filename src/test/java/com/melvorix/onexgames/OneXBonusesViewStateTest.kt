/*
 * Drives the generated view state for HeadsOrTailsView directly, with no presenter: calls made on
 * the state before any view attaches are replayed to each view that attaches. A dynamic proxy
 * records each replayed call as its method name followed by its arguments. The expected lists show
 * that only the latest setMantissa is kept, and that startFlip reaches the first view but not the
 * second.
 */
package com.melvorix.onexgames

import com.melvorix.onexgames.features.headsortails.HeadsOrTailsView
import com.melvorix.onexgames.features.headsortails.`HeadsOrTailsView$$State`
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test

/** The old games' view states: a view attached again gets back all that was kept, not only the latest call. */
class OneXBonusesViewStateTest {

    @Test
    fun aReattachedViewGetsEveryKeptCallBackAndNoOneOff() {
        val state = `HeadsOrTailsView$$State`()
        state.setMantissa(2)
        state.setMantissa(3)
        state.setBetAmount(5f)
        state.enableViews(false)
        state.startFlip()
        val first = mutableListOf<String>()
        val second = mutableListOf<String>()

        state.attachView(recorder(first))
        // Detaches the one view attached so far; views.single() fails unless the attach registered
        // exactly one.
        state.detachView(state.views.single())
        state.attachView(recorder(second))

        assertEquals(listOf("setMantissa 3", "setBetAmount 5.0", "enableViews false", "startFlip"), first)
        assertEquals(listOf("setMantissa 3", "setBetAmount 5.0", "enableViews false"), second)
    }

    /**
     * Answers hashCode and equals itself so the state can hold and remove the proxy. Every other
     * call is recorded and returns null, which suits only view methods with no result. For
     * example, setBetAmount(5f) is stored as "setBetAmount 5.0".
     */
    private fun recorder(calls: MutableList<String>) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HeadsOrTailsView::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(calls)
                "equals" -> proxy === args!![0]
                else -> null.also { calls += listOf(method.name, *args.orEmpty()).joinToString(" ") }
            }
        } as HeadsOrTailsView
}
