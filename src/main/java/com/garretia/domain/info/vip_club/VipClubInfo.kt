package com.garretia.domain.info.vip_club

/** A row of the VIP club's rules: how it is shown ([viewType]), the privilege it tells of, and its text. */
data class VipClubInfo(
    val viewType: VipViewType,
    val type: VipType,
    val text: String,
)
