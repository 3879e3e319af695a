package bethistory

/** Where the coupon image screen posts its download notice and shares files from. */
interface ShareCouponProvider {
    /** The notification channel of the "download completed" notice. */
    val channelId: String

    /** The FileProvider authority that hands the coupon's files to other apps. */
    val authority: String
}
