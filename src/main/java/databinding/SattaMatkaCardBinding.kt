/*
 * Wraps one card of `satta_matka_card`: [inflate] creates the layout and passes it to [bind],
 * which finds the shirt image, the foreground image over it and the number text once, so callers
 * reach each card's views through fields.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `satta_matka_card`: the card's shirt, the shirt fading over it, and its number. */
class SattaMatkaCardBinding private constructor(
    private val rootView: View,
    @JvmField val ivShirt: ImageView,
    @JvmField val ivForeground: ImageView,
    @JvmField val tvNumber: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SattaMatkaCardBinding =
            bind(inflater.inflate(R.layout.satta_matka_card, parent, attachToParent))

        /**
         * Also usable alone on a card view that already exists; each id must be under [view].
         */
        @JvmStatic
        fun bind(view: View): SattaMatkaCardBinding = SattaMatkaCardBinding(
            view,
            view.findViewById(R.id.ivShirt),
            view.findViewById(R.id.ivForeground),
            view.findViewById(R.id.tvNumber),
        )
    }
}
