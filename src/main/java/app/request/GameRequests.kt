package app.request

import app.network.request.RequestTask
import app.network.wire.CategoryListRequest
import app.network.wire.CommentListResponse
import app.network.wire.GameListRequest
import app.network.wire.OpenServerListRequest
import app.network.wire.OpenServerListResponse
import app.network.wire.PageRequest
import app.network.wire.PayOrderRequest
import lib.proto.model.RechargeResponse
import lib.proto.model.request.RequestManager
import proto.XXBoxGameProto

/**
 * Game list, category, open-server, comment and pay-order requests. Each returns false when the
 * request could not be sent, and the task then hears nothing.
 */
object GameRequests {
    const val COMMAND_GAME_LIST = "game/list"
    const val COMMAND_CATEGORIES = "game/categories"
    const val COMMAND_OPEN_SERVERS = "game/servers"
    const val COMMAND_MY_COMMENTS = "comment/mine"
    const val COMMAND_PAY_ORDER = "pay/order"

    /** Page size of the game lists, which ask by page only. */
    const val GAME_PAGE_SIZE = 20

    /** One page (from 0) of the games of a list type, in one category or in all (categoryId 0). */
    fun requestGames(type: Int, categoryId: Int, page: Int, task: RequestTask): Boolean {
        val request = GameListRequest.newBuilder()
            .setType(type)
            .setCategoryId(categoryId)
            .setPage(page)
            .setPageSize(GAME_PAGE_SIZE)
            .build()
        return RequestManager.getInstance().post(COMMAND_GAME_LIST, request, XXBoxGameProto.parser(), task)
    }

    /** The categories of a list type. */
    fun requestCategories(type: Int, task: RequestTask): Boolean {
        val request = CategoryListRequest.newBuilder().setType(type).build()
        return RequestManager.getInstance().post(COMMAND_CATEGORIES, request, XXBoxGameProto.parser(), task)
    }

    /** One page of a game's servers. */
    fun requestOpenServers(gameId: Long, page: Int, pageSize: Int, task: RequestTask): Boolean {
        val request = OpenServerListRequest.newBuilder()
            .setGameId(gameId)
            .setPage(page)
            .setPageSize(pageSize)
            .build()
        return RequestManager.getInstance().post(COMMAND_OPEN_SERVERS, request, OpenServerListResponse.parser(), task)
    }

    /** One page of the logged-in user's own comments. */
    fun requestMyComments(page: Int, pageSize: Int, task: RequestTask): Boolean {
        val request = PageRequest.newBuilder().setPage(page).setPageSize(pageSize).build()
        return RequestManager.getInstance().post(COMMAND_MY_COMMENTS, request, CommentListResponse.parser(), task)
    }

    /** Creates a recharge order, unpaid until the pay channel confirms it. */
    fun sendRequest(payType: Int, payId: Int, number: Int, task: RequestTask): Boolean {
        val request = PayOrderRequest.newBuilder()
            .setPayType(payType)
            .setPayId(payId)
            .setNumber(number)
            .build()
        return RequestManager.getInstance().post(COMMAND_PAY_ORDER, request, RechargeResponse.parser(), task)
    }
}
