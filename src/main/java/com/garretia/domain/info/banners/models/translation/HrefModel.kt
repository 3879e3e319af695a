package com.garretia.domain.info.banners.models.translation

/** A link under a rule: shown by its [title]; [deeplink], when given, opens inside the app. */
class HrefModel(
    val link: String = "",
    val img: String = "",
    val title: String = "",
    val deeplink: String = "",
)
