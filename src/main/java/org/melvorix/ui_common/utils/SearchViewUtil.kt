package org.melvorix.ui_common.utils

import android.annotation.SuppressLint
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView

object SearchViewUtil {
    /** A tap on [area] (the list under the toolbar) takes the focus and the keyboard from the search. */
    @SuppressLint("ClickableViewAccessibility")
    fun setCloseKeyboardArea(searchView: SearchView, area: View) {
        area.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                searchView.clearFocus()
                searchView.hideKeyboard()
            }
            false
        }
    }
}

fun View.hideKeyboard() = AndroidUtilities.hideKeyboard(context, this, 0)

/** A tap on the text's end drawable (the title's arrow); a text without one ignores taps. */
@SuppressLint("ClickableViewAccessibility")
fun TextView.onDrawableClick(action: () -> Unit) {
    setOnTouchListener { view, event ->
        val end = compoundDrawablesRelative[2] ?: return@setOnTouchListener false
        if (event.action == MotionEvent.ACTION_UP && event.x >= view.width - view.paddingRight - end.bounds.width()) {
            action()
            true
        } else {
            false
        }
    }
}

/** The title a menu item shows when it falls into the overflow and reads out as its description. */
fun MenuItem.setMenuTitle(title: String) {
    setTitle(title)
    contentDescription = title
}
