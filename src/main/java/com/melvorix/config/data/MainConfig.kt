package com.melvorix.config.data

import configs.CommonConfig
import configs.SettingsConfig

/** The build's configuration as the screens read it: the common part and the screens' settings. */
class MainConfig(
    val commonConfig: CommonConfig,
    val settingsConfig: SettingsConfig,
)
