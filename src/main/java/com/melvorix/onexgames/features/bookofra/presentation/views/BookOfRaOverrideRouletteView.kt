/*
 * A roulette view whose spin view is a BookOfRaSlotsWithWinLinesSpinView, created by the
 * createSpinView override.
 */
package com.melvorix.onexgames.features.bookofra.presentation.views

import android.content.Context

class BookOfRaOverrideRouletteView(context: Context) : BookOfRaRouletteView<BookOfRaSlotsWithWinLinesSpinView>(context){
    override fun createSpinView(): BookOfRaSlotsWithWinLinesSpinView = BookOfRaSlotsWithWinLinesSpinView(context)
}
