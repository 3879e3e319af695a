package dimens

import androidx.compose.ui.unit.dp

/** The spacing of the Compose blocks. */
object Spacing {
    val titleBottomPadding = 8.dp
}
