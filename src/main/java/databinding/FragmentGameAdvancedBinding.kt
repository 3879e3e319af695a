package databinding

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/** Binding of layout `fragment_game_advanced`: the screen reads no view of it. */
class FragmentGameAdvancedBinding private constructor(private val rootView: FrameLayout) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun bind(view: View): FragmentGameAdvancedBinding = FragmentGameAdvancedBinding(view as FrameLayout)
    }
}
