package lib.app.core.module.detail.presenter

import app.network.request.RequestResult
import app.network.request.ResultCallback
import lib.app.core.module.detail.contract.GameDetailPresenter
import lib.app.core.module.detail.contract.GameDetailView
import lib.app.core.repository.GameDetailRepository
import proto.XXBoxGameProto

/**
 * Loads the game of gameId (or of pkgName when the id is 0) and hands it to the view; an unknown
 * game shows the empty status, a failed request the error status.
 */
class GameDetailPresenterImpl(private val view: GameDetailView) : GameDetailPresenter {
    companion object {
        /** The detail command's code for a game it does not know. */
        const val CODE_NO_GAME = 404
    }

    var pkgName: String = ""
    var gameId: Long = 0L

    override fun loadDetail() {
        val sent = GameDetailRepository.loadDetail(gameId, pkgName, object : ResultCallback {
            override fun onSuccess(result: RequestResult) {
                val reply = result.data as? XXBoxGameProto
                when {
                    reply == null -> view.showError()
                    reply.code == CODE_NO_GAME -> view.showEmpty()
                    reply.code != 0 || !reply.hasGameData() -> view.showError()
                    else -> {
                        view.hideStatus()
                        view.onDataLoaded(reply.gameData.gameInfo)
                    }
                }
            }

            override fun onFailure(result: RequestResult) {
                view.showError()
            }

            override fun onProgress(current: Int, total: Int) {
            }
        })
        if (!sent) {
            view.showError()
        }
    }
}
