package base.app.main.service.common

/** Settings the server hands the app at start; ConfigLoader fills them in. */
class RemoteConfig private constructor() {
    /** The important tip shown once after a first download starts; empty shows none. */
    var downloadTip: String = ""

    companion object {
        private val remoteConfig: RemoteConfig by lazy { RemoteConfig() }

        fun getInstance(): RemoteConfig = remoteConfig
    }
}
