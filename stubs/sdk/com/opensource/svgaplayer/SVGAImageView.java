/*
 * Stand-in for the SVGA animation player (stubs/, see README). Playing shows the animation's
 * colour for frames / fps seconds per loop, then reports onFinished.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private int loops;
    private int played;

    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            played++;
            if (loops > 0 && played >= loops) {
                stopAnimation();
                if (callback != null) {
                    callback.onFinished();
                }
            } else {
                if (callback != null) {
                    callback.onRepeat();
                }
                postDelayed(this, duration());
            }
        }
    };

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void startAnimation() {
        if (videoItem == null) {
            return;
        }
        removeCallbacks(loopEnd);
        played = 0;
        // Shows only the entity's colour as the background, unlike the library, which draws each
        // frame and reports it through onStep; this stub never calls onStep.
        setBackgroundColor(videoItem.color);
        postDelayed(loopEnd, duration());
    }

    public void stopAnimation() {
        removeCallbacks(loopEnd);
        setBackground(null);
    }

    private long duration() {
        return videoItem.frames * 1000L / Math.max(1, videoItem.fps);
    }
}
