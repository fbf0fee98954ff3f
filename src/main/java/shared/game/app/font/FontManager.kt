package shared.game.app.font

import android.graphics.Typeface
import app.util.ApplicationUtils
import core.support.util.log.Logger

/** The app's own typeface for figures (counts and amounts), read once from the assets. */
class FontManager private constructor() {

    companion object {
        private const val TAG = "FontManager"
        private const val FONT_PATH = "fonts/number_bold.ttf"
        private val shared: FontManager by lazy { FontManager() }

        @JvmStatic
        fun getInstance(): FontManager = shared
    }

    private var typeface: Typeface? = null

    /** The figures typeface; the default bold one when the font can't be read. */
    fun getTypeface(): Typeface {
        typeface?.let { return it }
        val loaded = try {
            Typeface.createFromAsset(ApplicationUtils.getContext().assets, FONT_PATH)
        } catch (e: RuntimeException) {
            Logger.e(TAG, "font $FONT_PATH not read: ${e.message}")
            Typeface.DEFAULT_BOLD
        }
        typeface = loaded
        return loaded
    }
}
