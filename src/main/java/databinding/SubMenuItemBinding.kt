package databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of layout `vh_sub_menu`: the row is the title itself. */
class SubMenuItemBinding private constructor(
    val title: TextView,
) : ViewBinding {

    override fun getRoot(): TextView = title

    companion object {
        fun bind(view: View): SubMenuItemBinding = SubMenuItemBinding(view as TextView)
    }
}
