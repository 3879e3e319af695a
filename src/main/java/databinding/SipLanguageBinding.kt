/*
 * Inflates `sip_language`, whose whole layout is one [RadioButton], and wraps that button as its
 * own root.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `sip_language`. */
class SipLanguageBinding private constructor(
    @JvmField val rb: RadioButton,
) : ViewBinding {

    /**
     * Returns [rb] itself.
     */
    override fun getRoot(): RadioButton = rb

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SipLanguageBinding {
            // Casts the inflated view, throwing ClassCastException if the root is not a
            // [RadioButton].
            val root = inflater.inflate(R.layout.sip_language, parent, false) as RadioButton
            if (attachToParent) parent?.addView(root)
            return SipLanguageBinding(root)
        }
    }
}
