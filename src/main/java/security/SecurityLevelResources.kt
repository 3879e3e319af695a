/*
 * Maps each security level to the title string shown for it, while all levels share one icon.
 */
package security

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.melvorix.settings.R
import org.melvorix.domain.security.models.SecurityLevel

@StringRes
fun SecurityLevel.toTitleRes(): Int = when (this) {
    SecurityLevel.UNKNOWN -> R.string.security_level_unknown
    SecurityLevel.LOW -> R.string.security_level_low
    SecurityLevel.BAD -> R.string.security_level_bad
    SecurityLevel.NORMAL -> R.string.security_level_normal
    SecurityLevel.HIGH -> R.string.security_level_high
}

/**
 * The icon does not vary with the level; only the title does.
 */
@DrawableRes
fun SecurityLevel.toIconRes(): Int = R.drawable.ic_security_level
