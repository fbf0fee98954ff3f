package base.sdk.report.tracker

import core.support.util.log.Logger

/** The app's report tracker; it records to the log. */
class TrackerHolder private constructor() {
    /** Called when what the tracker may read (e.g. permissions) changed. */
    fun refresh() {
        Logger.info("TrackerHolder", "refresh")
    }

    companion object {
        val instance: TrackerHolder by lazy { TrackerHolder() }
    }
}
