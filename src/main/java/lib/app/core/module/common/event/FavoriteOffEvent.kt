package lib.app.core.module.common.event

/** Posted on EventBus when a game was taken off the shelf (status 1). */
class FavoriteOffEvent {
    var gameId: Long = 0
    var status: Int = 0
}
