/*
 * Wraps an inflated `set_item` view and its radio button, found once by id.
 */
package databinding

import android.view.View
import android.widget.RadioButton
import androidx.viewbinding.ViewBinding
import org.melvorix.finsecurity.R

/** Binding of layout `set_item`. */
class ItemSetLimitBinding private constructor(
    private val rootView: View,
    @JvmField val radioButton: RadioButton,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        /**
         * Looks up the radio button once; its id must exist under [view].
         */
        @JvmStatic
        fun bind(view: View): ItemSetLimitBinding =
            ItemSetLimitBinding(view, view.findViewById(R.id.radioButton))
    }
}
