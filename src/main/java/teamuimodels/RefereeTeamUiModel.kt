package teamuimodels

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A referee's statistic table: one row of [rows] per item, one column per header. */
class RefereeTeamUiModel(
    val header: RefereeTeamUiHeader,
    val items: List<RefereeTeamUiItem>,
    val headers: List<RefereeTeamUiHeader>,
    val rows: List<List<RefereeTeamUiValue>>
)

/** A column's head is either a caption or an icon (the penalty and card columns). */
sealed class RefereeTeamUiHeader {
    class Text(@StringRes val titleResId: Int) : RefereeTeamUiHeader()
    class Icon(@DrawableRes val imgResId: Int) : RefereeTeamUiHeader()
}

class RefereeTeamUiItem(val title: String, val value: String)

class RefereeTeamUiValue(val value: String)
