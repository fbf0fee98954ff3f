package common.tracking.stats.core

import app.analytics.Analytics

/** The launch statistics: they go to the log with the other events. */
class StatsManager private constructor() {
    fun flush() {
        Analytics.getInstance().flush()
    }

    companion object {
        @JvmStatic
        val instance = StatsManager()
    }
}
