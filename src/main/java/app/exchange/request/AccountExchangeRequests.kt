package app.exchange.request

import app.network.AccountExchangeProto
import app.network.RecycleNoticeRes
import app.network.request.RequestTask
import app.network.wire.PageRequest
import app.network.wire.RecycleAccountRequest
import app.network.wire.RecycleCodeRequest
import app.network.wire.RecycleNoticeRequest
import app.network.wire.RedeemRequest
import core.proto.model.GameAccount
import lib.proto.model.request.RequestManager

/**
 * Account recycle requests of the logged-in user, answered as AccountExchangeProto (the notice as
 * RecycleNoticeRes). Each returns false when the request could not be sent, and the task then
 * hears nothing.
 */
object AccountExchangeRequests {
    const val COMMAND_RECYCLABLE_LIST = "recycle/list"
    const val COMMAND_RECORDS = "recycle/records"
    const val COMMAND_SEND_CODE = "recycle/code"
    const val COMMAND_RECYCLE = "recycle/account"
    const val COMMAND_REDEEM = "recycle/redeem"
    const val COMMAND_NOTICE = "recycle/notice"

    /** One page (from 0) of the games with accounts that can be recycled. */
    fun requestRecyclableList(page: Int, pageSize: Int, task: RequestTask): Boolean {
        val request = PageRequest.newBuilder().setPage(page).setPageSize(pageSize).build()
        return RequestManager.getInstance().post(COMMAND_RECYCLABLE_LIST, request, AccountExchangeProto.parser(), task)
    }

    /** One page of the recycle records, newest first. */
    fun requestExchangeGames(page: Int, pageSize: Int, task: RequestTask): Boolean {
        val request = PageRequest.newBuilder().setPage(page).setPageSize(pageSize).build()
        return RequestManager.getInstance().post(COMMAND_RECORDS, request, AccountExchangeProto.parser(), task)
    }

    /** Redeems the account of a recycle record; it costs the platform coins its recycling gave. */
    fun requestExchangeGame(recordId: Long, task: RequestTask): Boolean {
        val request = RedeemRequest.newBuilder().setRecordId(recordId).build()
        return RequestManager.getInstance().post(COMMAND_REDEEM, request, AccountExchangeProto.parser(), task)
    }

    /** Sends an SMS code of codeType to the user's bound phone. */
    fun requestExchange(codeType: Int, task: RequestTask): Boolean {
        val request = RecycleCodeRequest.newBuilder().setCodeType(codeType).build()
        return RequestManager.getInstance().post(COMMAND_SEND_CODE, request, AccountExchangeProto.parser(), task)
    }

    /** Recycles the account, with the SMS code sent to the phone. */
    fun requestBindGameAccount(account: GameAccount, verifyCode: String, task: RequestTask): Boolean {
        val request = RecycleAccountRequest.newBuilder().setGameAccount(account).setVerifyCode(verifyCode).build()
        return RequestManager.getInstance().post(COMMAND_RECYCLE, request, AccountExchangeProto.parser(), task)
    }

    /** The notice shown before an account is recycled. */
    fun requestRecycleNotice(task: RequestTask): Boolean {
        return RequestManager.getInstance().post(COMMAND_NOTICE, RecycleNoticeRequest.getDefaultInstance(), RecycleNoticeRes.parser(), task)
    }
}
