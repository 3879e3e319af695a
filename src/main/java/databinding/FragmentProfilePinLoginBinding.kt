/*
 * Inflates the fragment_profile_pin_login layout from the registration module's resources. It
 * binds the title, the login text field with its wrapping TextInputLayout, and a container holding
 * a checkbox.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.melvorix.registration.R

/** Binding of layout `fragment_profile_pin_login`. */
class FragmentProfilePinLoginBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val titleText: TextView,
    @JvmField val inputLayout: TextInputLayout,
    @JvmField val loginField: TextInputEditText,
    @JvmField val disableLoginContainer: LinearLayout,
    @JvmField val disableLoginCb: CheckBox,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        /**
         * With no parent the root's XML layout params are dropped. The cast to LinearLayout throws
         * ClassCastException for any other root, and the lookups use ids such as login_field that
         * differ from the field names.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentProfilePinLoginBinding {
            val root = inflater.inflate(R.layout.fragment_profile_pin_login, null, false)
            return FragmentProfilePinLoginBinding(
                root as LinearLayout,
                root.findViewById(R.id.title_text),
                root.findViewById(R.id.input_layout),
                root.findViewById(R.id.login_field),
                root.findViewById(R.id.disable_login_container),
                root.findViewById(R.id.disable_login_cb),
            )
        }
    }
}
