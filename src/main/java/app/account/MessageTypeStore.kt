package app.account

/**
 * Unread message counts by message type (0 notifications, 3 likes received, 4 replies), as the
 * unread badge learns them. Marking messages read clears a slot through setType.
 */
class MessageTypeStore private constructor() {
    private val counts = HashMap<Int, Int>()

    @Synchronized
    fun getCount(type: Int): Int {
        return counts[type] ?: 0
    }

    @Synchronized
    fun setCount(type: Int, count: Int) {
        counts[type] = count
    }

    /** Clears the unread count kept in the given slot. */
    @Synchronized
    fun setType(slot: Int) {
        counts.remove(slot)
    }

    companion object {
        val instance: MessageTypeStore by lazy { MessageTypeStore() }
    }
}
