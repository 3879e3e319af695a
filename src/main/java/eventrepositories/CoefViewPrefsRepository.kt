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

    private companion object {
        const val PREFS_NAME = "coef_view"
        const val KEY_COEF_VIEW = "coef_view_type"
    }
}
