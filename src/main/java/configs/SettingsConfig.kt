package configs

import com.melvorix.config.domain.model.settings.PartnerType
import com.melvorix.config.domain.model.settings.ShortcutType

/**
 * Build settings of the screens: [mainScreenType] is the main screen's sections, offered as
 * launcher shortcuts too; [partnerType] is the partners shown at the start.
 */
data class SettingsConfig(
    val mainScreenType: List<ShortcutType>,
    val partnerType: List<PartnerType>,
)
