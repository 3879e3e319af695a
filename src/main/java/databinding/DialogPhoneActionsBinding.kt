/*
 * Holds the two TextViews of the dialog_phone_actions layout under a LinearLayout root. inflate
 * builds the tree with no parent and passes it to bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/**
 * With no JvmField or JvmStatic, Java callers read the fields through getters and call the
 * factories through the Companion object.
 */
class DialogPhoneActionsBinding private constructor(
    private val rootView: LinearLayout,
    val activateContainer: TextView,
    val changeContainer: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): DialogPhoneActionsBinding =
            bind(inflater.inflate(R.layout.dialog_phone_actions, null, false))

        fun bind(view: View): DialogPhoneActionsBinding = DialogPhoneActionsBinding(
            view as LinearLayout,
            view.findViewById(R.id.activateContainer),
            view.findViewById(R.id.changeContainer),
        )
    }
}
