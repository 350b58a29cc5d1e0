/*
 * Stand-in for the SVGA animation player (stubs/, see README): a parsed animation, reduced to its
 * frame count, frame rate and colour.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    public final int frames;
    public final int fps;
    public final int color;

    SVGAVideoEntity(int frames, int fps, int color) {
        this.frames = frames;
        this.fps = fps;
        this.color = color;
    }
}
