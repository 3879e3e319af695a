package shortcuts

import com.melvorix.config.domain.model.settings.ShortcutType

private const val SHORTCUT_ACTION_PREFIX = "org.melvorix.shortcut."

/** The intent action a launcher shortcut starts the app with; the start reads the screen from it. */
fun ShortcutType.toAction(): String = SHORTCUT_ACTION_PREFIX + getId()
