package com.opensource.svgaplayer;

/** Stand-in for SVGAPlayer's SVGAVideoEntity (not served): a parsed animation; this one has no frames. */
public class SVGAVideoEntity {
}
