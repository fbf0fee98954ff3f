package app.download.task

import com.shared.app.business.download.task.DownloadTask
import core.proto.model.GameInfo

/** Download tasks of games. */
object DownloadTaskMapper {
    /** The download of the game's package, keyed by its package name. */
    fun toTask(gameInfo: GameInfo): DownloadTask {
        return DownloadTask(gameInfo.base.pkgName, gameInfo.base.packageFile.url)
    }
}
