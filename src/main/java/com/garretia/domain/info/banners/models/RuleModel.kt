package com.garretia.domain.info.banners.models

import com.garretia.domain.info.banners.models.translation.HrefModel

/**
 * One line of a rules text as the backend sends it: a title or a paragraph, with its point number
 * and an optional link. Every field has a default so that one the backend leaves out is empty.
 */
class RuleModel(
    val isTitle: Boolean = false,
    val text: String = "",
    val href: HrefModel = HrefModel(),
    val rulePoint: String = "",
)
