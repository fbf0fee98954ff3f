package com.opensource.svgaplayer;

import android.content.Context;

/**
 * Stand-in for SVGAPlayer's SVGAParser (not served): reads an .svga animation. This one reads no
 * file and answers at once with an animation that has no frames.
 */
public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    public void decodeFromAssets(String name, ParseCompletion completion) {
        completion.onComplete(new SVGAVideoEntity());
    }
}
