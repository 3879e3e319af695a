package org.melvorix.ui_common.viewcomponents.textwatcher

import android.text.Editable
import android.text.TextWatcher

/** A [TextWatcher] for the callers that only care about the text once it changed. */
open class AfterTextWatcher(private val onAfter: (Editable) -> Unit = {}) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable) = onAfter(editable)
}
