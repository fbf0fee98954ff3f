package lib.app.core.module.detail.presenter

import app.network.GameDetailProto
import app.network.request.RequestResult
import app.network.request.ResultCallback
import lib.app.core.module.detail.contract.GameDetailPresenter
import lib.app.core.module.detail.contract.GameDetailView
import lib.app.core.repository.GameDetailRepository

/**
 * Loads the game of gameId (or of pkgName when the id is 0) and hands it to the view; an unknown
 * game shows the empty status, a failed request the error status.
 */
class GameDetailPresenterImpl(private val view: GameDetailView) : GameDetailPresenter {
    var pkgName: String = ""
    var gameId: Long = 0L

    override fun loadDetail() {
        val sent = GameDetailRepository.loadDetail(gameId, pkgName, object : ResultCallback {
            override fun onSuccess(result: RequestResult) {
                val reply = result.data as? GameDetailProto
                when {
                    reply == null -> view.showError()
                    reply.result != 0 || !reply.hasGame() -> view.showEmpty()
                    else -> {
                        view.hideStatus()
                        view.onDataLoaded(reply.game)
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
