/*
 * Holds the call screen's views, looked up once by id so callers use fields instead of
 * findViewById. @JvmField and @JvmStatic let Java read the fields and call inflate and bind
 * directly.
 */
package com.garretia.sip.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garretia.sip.presentation.views.CallButton
import com.garretia.sip.presentation.views.ChoiceCallOperatorView
import com.garretia.sip.presentation.views.WaveCallView
import com.google.android.material.appbar.MaterialToolbar
import org.melvorix.client.R

/** Binding of layout `activity_sip_call`. */
class SipCallBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val choice: ChoiceCallOperatorView,
    @JvmField val hint: TextView,
    @JvmField val timeImage: ImageView,
    @JvmField val timeView: TextView,
    @JvmField val timer: WaveCallView,
    @JvmField val micButton: CallButton,
    @JvmField val endCallButton: CallButton,
    @JvmField val volumeButton: CallButton,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        /**
         * Inflates with no parent, so the root's XML layout params are dropped and the caller must
         * attach the root itself, for example with setContentView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SipCallBinding = bind(inflater.inflate(R.layout.activity_sip_call, null, false))

        /**
         * The cast throws unless the root is a LinearLayout. Each other view is found by its id
         * and takes the type of the field it fills, so a view of a different class throws
         * ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View): SipCallBinding = SipCallBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.toolbar),
            rootView.findViewById(R.id.choice),
            rootView.findViewById(R.id.hint),
            rootView.findViewById(R.id.timeImage),
            rootView.findViewById(R.id.timeView),
            rootView.findViewById(R.id.timer),
            rootView.findViewById(R.id.micButton),
            rootView.findViewById(R.id.endCallButton),
            rootView.findViewById(R.id.volumeButton),
        )
    }
}
