package app.account

import android.app.Activity

/**
 * The app's live screens, oldest first. Each screen adds itself when it is created and removes
 * itself when it is destroyed.
 */
class ActivityStack {
    companion object {
        private val activities = ArrayList<Activity>()

        @JvmStatic
        fun add(activity: Activity) {
            synchronized(activities) {
                activities.remove(activity)
                activities.add(activity)
            }
        }

        @JvmStatic
        fun remove(activity: Activity) {
            synchronized(activities) {
                activities.remove(activity)
            }
        }

        /** A copy, so callers may add or remove screens while they walk it. */
        @JvmStatic
        fun getActivities(): List<Activity> {
            synchronized(activities) {
                return ArrayList(activities)
            }
        }

        /** The newest live screen that is not finishing, or null when there is none. */
        @JvmStatic
        fun getTopActivity(): Activity? {
            synchronized(activities) {
                return activities.lastOrNull { !it.isFinishing }
            }
        }
    }
}
