package org.melvorix.uikit.components.toolbar

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.Toolbar as AppCompatToolbar

/** A screen's top bar whose search field takes the title's place while it is open. */
class Toolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatToolbar(context, attrs) {

    enum class SearchFieldState { SHOW, SHOW_WITH_KEYBOARD, CLOSE }

    private val searchField = EditText(context).apply {
        isSingleLine = true
        visibility = View.GONE
    }

    private var parentActionCallback: () -> Unit = {}

    init {
        addView(searchField, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun isSearchFieldOpen(): Boolean = searchField.visibility == View.VISIBLE

    fun setSearchFieldState(state: SearchFieldState) {
        searchField.visibility = if (state == SearchFieldState.CLOSE) View.GONE else View.VISIBLE
        if (state == SearchFieldState.SHOW_WITH_KEYBOARD) {
            searchField.requestFocus()
            context.getSystemService(InputMethodManager::class.java)?.showSoftInput(searchField, 0)
        }
    }

    /** Empties the field and hides it. */
    fun closeSearch() {
        searchField.text.clear()
        searchField.visibility = View.GONE
    }

    fun setSearchFieldHint(hint: String) {
        searchField.hint = hint
    }

    fun addSearchFieldTextWatcher(watcher: TextWatcher) {
        searchField.addTextChangedListener(watcher)
    }

    fun setSearchFieldText(text: String) {
        if (searchField.text.toString() != text) searchField.setText(text)
    }

    fun clearSearchFieldFocus() {
        searchField.clearFocus()
    }

    /** Runs when the user leaves the open search field by the up button. */
    fun setParentActionCallback(callback: () -> Unit) {
        parentActionCallback = callback
    }

    /** Going up while the search field is open closes the search, not the screen. */
    override fun setNavigationOnClickListener(listener: OnClickListener?) {
        super.setNavigationOnClickListener { view ->
            if (isSearchFieldOpen()) parentActionCallback() else listener?.onClick(view)
        }
    }
}
