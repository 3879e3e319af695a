/*
 * Frame layout that holds the accuracy item layout and exposes its binding, a text setter and a
 * checked flag that is only stored.
 */
package org.melvorix.toto.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import binding.ItemTotoAccuracyBinding
import toto.R

class TotoAccurateCheckView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * View.inflate with this as parent adds the inflated layout as a child and returns this
     * layout, and bind then finds the inflated views inside it by id.
     */
    val binding: ItemTotoAccuracyBinding =
        ItemTotoAccuracyBinding.bind(View.inflate(context, R.layout.item_toto_accuracy, this))

    fun setText(text: String) {
        binding.textView.text = text
    }

    var checked: Boolean = false
}
