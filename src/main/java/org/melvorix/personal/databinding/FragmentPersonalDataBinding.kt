/*
 * Holds typed references to the views of layout fragment_personal_data, found once so the fragment
 * does not search the tree again. Instances come only from the companion. inflate builds the
 * layout and passes its root to bind, which finds each view by id and hands the views to the
 * private constructor in parameter order. The spinner sits in an included layout and is wrapped in
 * ProgressIncludeBinding.
 */
package org.melvorix.personal.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import org.melvorix.personal.R
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyView

/**
 * Arguments are positional, so bind must pass the views in exactly this order. Each id must
 * resolve to the class declared here, or the cast at the call site throws ClassCastException.
 */
class FragmentPersonalDataBinding private constructor(
    private val rootView: LinearLayout,
    val dToolbar: Toolbar,
    val clContentPersonalData: LinearLayout,
    val clPersonalInfo: LinearLayout,
    val tvNameValue: TextView,
    val tvSurnameValue: TextView,
    val clCountry: LinearLayout,
    val tvCountryValue: TextView,
    val clCity: LinearLayout,
    val tvCityValue: TextView,
    val tvEmailValue: TextView,
    val tvEmailAction: TextView,
    val clPhoneNumber: LinearLayout,
    val tvPhoneNumberValue: TextView,
    val tvPhoneNumberAction: TextView,
    val clLogin: LinearLayout,
    val tvLoginTitleValue: TextView,
    val tvAddLogin: TextView,
    val tvPasswordValue: TextView,
    val tvChangePassword: TextView,
    val tvAccountId: TextView,
    val clEditPersonalData: LinearLayout,
    val errorView: LottieEmptyView,
    val progress: ProgressIncludeBinding,
) : ViewBinding {

    /**
     * Narrows ViewBinding's getRoot to LinearLayout so callers need no cast.
     */
    override fun getRoot(): LinearLayout = rootView

    /** The screen's progress, an include of its own. */
    class ProgressIncludeBinding(private val rootView: LinearLayout, val progress: ProgressBar) : ViewBinding {
        /**
         * This root is the view found by R.id.progressInclude. Its spinner is the separate
         * progress field.
         */
        override fun getRoot(): LinearLayout = rootView
    }

    companion object {
        /**
         * parent may be null. Whatever inflate returns goes straight to bind.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPersonalDataBinding =
            bind(inflater.inflate(R.layout.fragment_personal_data, parent, attachToParent))

        /**
         * The returned view must be a LinearLayout, or the cast throws ClassCastException. Lookups
         * search the whole tree from the root, so R.id.progress is found there rather than inside
         * the include alone.
         */
        fun bind(view: View): FragmentPersonalDataBinding = FragmentPersonalDataBinding(
            view as LinearLayout,
            view.findViewById(R.id.dToolbar),
            view.findViewById(R.id.clContentPersonalData),
            view.findViewById(R.id.clPersonalInfo),
            view.findViewById(R.id.tvNameValue),
            view.findViewById(R.id.tvSurnameValue),
            view.findViewById(R.id.clCountry),
            view.findViewById(R.id.tvCountryValue),
            view.findViewById(R.id.clCity),
            view.findViewById(R.id.tvCityValue),
            view.findViewById(R.id.tvEmailValue),
            view.findViewById(R.id.tvEmailAction),
            view.findViewById(R.id.clPhoneNumber),
            view.findViewById(R.id.tvPhoneNumberValue),
            view.findViewById(R.id.tvPhoneNumberAction),
            view.findViewById(R.id.clLogin),
            view.findViewById(R.id.tvLoginTitleValue),
            view.findViewById(R.id.tvAddLogin),
            view.findViewById(R.id.tvPasswordValue),
            view.findViewById(R.id.tvChangePassword),
            view.findViewById(R.id.tvAccountId),
            view.findViewById(R.id.clEditPersonalData),
            view.findViewById(R.id.errorView),
            ProgressIncludeBinding(view.findViewById(R.id.progressInclude), view.findViewById(R.id.progress)),
        )
    }
}
