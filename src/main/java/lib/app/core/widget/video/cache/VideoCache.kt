package lib.app.core.widget.video.cache

/**
 * The home feed's videos by cache key (the video URL). register() records a video the feed shows;
 * the cache map holds, by the key's hash, the videos kept out of autoplay.
 */
object VideoCache {
    private val registered = LinkedHashSet<String>()
    private val cacheMap = HashMap<Int, String>()

    @JvmStatic
    fun getCacheMap(): MutableMap<Int, String> = cacheMap

    @JvmStatic
    fun register(key: String) {
        registered.add(key)
    }
}
