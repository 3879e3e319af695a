package textwatcher

import android.text.Editable
import android.text.TextWatcher

/** Hands a search field's text on after each change. */
class SearchTextWatcher(private val onChanged: (Editable) -> Unit) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) = onChanged(s)
}
