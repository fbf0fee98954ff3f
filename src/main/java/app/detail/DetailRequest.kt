package app.detail

import app.network.request.RequestTask
import app.network.request.ResultCallback
import app.network.wire.GameDetailRequest
import lib.proto.model.request.RequestManager
import proto.XXBoxGameProto

/** A game's details, answered as an XXBoxGameProto whose game_data holds the game. */
object DetailRequest {
    const val COMMAND_GAME_DETAIL = "game/detail"

    /** Returns false when the request could not be sent; the callback is not called then. */
    fun requestDetail(gameId: Long, callback: ResultCallback): Boolean {
        val request = GameDetailRequest.newBuilder().setGameId(gameId).build()
        return RequestManager.getInstance().post(COMMAND_GAME_DETAIL, request, XXBoxGameProto.parser(), RequestTask(callback))
    }
}
