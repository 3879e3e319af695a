package com.melvorix.bethistory.di.share_coupon

import java.io.File

/** The coupon whose image the screen shows, and the folder its file is kept in. */
class ShareCouponModule(val couponId: String, val cacheDir: File)
