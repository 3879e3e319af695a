package eventrepositories

import android.content.Context

/** How the user reads coefficients: decimal (2.50), English fraction (3/2) or American (+150). */
enum class EnCoefView {
    DEC,
    ENG,
    AMER,
}

class CoefViewPrefsRepository(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getCoefViewType(): EnCoefView =
        EnCoefView.entries.firstOrNull { it.name == prefs.getString(KEY_COEF_VIEW, null) } ?: EnCoefView.DEC

    /** The user whose coefficient view the bet constructor's bets take; 0 for the app's own. */
    fun getUserInfo(): CoefViewUser = CoefViewUser(prefs.getLong(KEY_USER_ID, 0L))

    class CoefViewUser(val id: Long)

    private companion object {
        const val PREFS_NAME = "coef_view"
        const val KEY_COEF_VIEW = "coef_view_type"
        const val KEY_USER_ID = "coef_view_user_id"
    }
}
