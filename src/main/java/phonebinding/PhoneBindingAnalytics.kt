package phonebinding

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/** Where the user goes to bind or unbind a phone number. */
class PhoneBindingAnalytics(private val context: Context) {

    fun logOnClickAttachPhoneScreen() = log("attach_phone_dialog")

    fun logOnClickAttachPhoneScreenPerSec() = log("attach_phone_screen")

    fun onClickUnfillPhone() = log("unbind_phone")

    fun logBindPhoneClick() = log("bind_phone_click")

    private fun log(event: String) = FirebaseAnalytics.getInstance(context).logEvent(event, null)
}
