package app.recycle.event

/** Posted on EventBus when the server refused a follow or unfollow with result 1001. */
class FavouriteErrorEvent {
    var contentId: Long = 0
    var contentType: Int = 0
}
