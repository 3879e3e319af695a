/*
 * Extension properties for the sea battle info screen's views, looked up again in the fragment's
 * view on each read.
 */
package kotlinx.android.synthetic.main.fragment_sea_battle_info

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.melvorix.client.R
import org.melvorix.client1.new_arch.presentation.ui.game.views.SeaBattleFieldView

/**
 * requireView throws IllegalStateException while the fragment has no view, so these work only
 * between onCreateView and onDestroyView.
 */
inline val Fragment.content_layout: View get() = requireView().findViewById(R.id.content_layout)
inline val Fragment.tv_error: TextView get() = requireView().findViewById(R.id.tv_error)
inline val Fragment.tv_score_one: TextView get() = requireView().findViewById(R.id.tv_score_one)
inline val Fragment.tv_score_two: TextView get() = requireView().findViewById(R.id.tv_score_two)
inline val Fragment.field_one: SeaBattleFieldView get() = requireView().findViewById(R.id.field_one)
inline val Fragment.field_two: SeaBattleFieldView get() = requireView().findViewById(R.id.field_two)
