package com.opensource.svgaplayer;

/** Stand-in for SVGAPlayer's SVGACallback (com.github.yyued:SVGAPlayer-Android, not served): told when an animation ends. */
public interface SVGACallback {
    void onFinished();
}
