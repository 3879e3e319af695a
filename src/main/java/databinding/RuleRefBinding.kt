/*
 * Wraps an inflated `view_rule_ref` row: a [LinearLayout] root with a link text and a rule-point
 * text.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `view_rule_ref`. */
class RuleRefBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val tvHref: TextView,
    @JvmField val tvRulePoint: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Casts [rootView] to [LinearLayout], throwing ClassCastException for any other type, and
         * finds both texts once.
         */
        @JvmStatic
        fun bind(rootView: View): RuleRefBinding = RuleRefBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.tvHref),
            rootView.findViewById(R.id.tvRulePoint),
        )
    }
}
