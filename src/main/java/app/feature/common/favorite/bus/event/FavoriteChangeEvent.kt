package app.feature.common.favorite.bus.event

/** Posted on EventBus when content of a type was followed or unfollowed (type 1: a game). */
class FavoriteChangeEvent {
    var contentId: Long = 0
    var type: Int = 0
}
