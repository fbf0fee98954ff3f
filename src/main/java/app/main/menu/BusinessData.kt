package app.main.menu

/** What the mine tab shows of the user's business data; isSuccess false when the load failed. */
class BusinessData {
    var isSuccess = false
    var name: String? = null
    var icon: String? = null
    var url: String? = null
    var desc: String? = null
    var count = 0
    var tag: String? = null
    var coinCount = 0
    var couponCount = 0
    var balance = 0f
    var vipLevel = 0

    /** The VIP growth value shown beside the level. */
    var vipLabelText = 0

    /** Whether the single label shows the privilege image (else the quotation one). */
    var singleLabel = false
}
