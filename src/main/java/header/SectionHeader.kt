package header

import androidx.annotation.StringRes
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/** A text given by its string resource. */
class TextResource(@StringRes val id: Int)

/** The title over a block of a game's statistic. */
@Composable
fun SectionHeader(text: TextResource, modifier: Modifier = Modifier) {
    BasicText(text = stringResource(text.id), modifier = modifier)
}
