/*
 * Loads an SVGA animation from assets and plays it once in the given view. initAnimator must run
 * once before startAnimator: it creates the parser and sets the view to one loop, with a callback
 * that hides the view when the animation finishes. startAnimator decodes the asset asynchronously,
 * then shows and plays it; a decode error hides the view instead.
 */
package com.belsalin.educition.utils;

import android.content.Context;
import android.view.View;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a named animation from assets (add_gift, remove_gift) once in the given view, which shows
 * while it plays and hides when it is done.
 */
public class SvgaUtils {

    private Context context;
    private SVGAImageView imageView;
    private SVGAParser parser;

    public SvgaUtils(Context context, SVGAImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    public void initAnimator() {
        parser = new SVGAParser(context);
        imageView.setLoops(1);
        imageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                // GONE rather than INVISIBLE, so the finished view takes no layout space.
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
    }

    public void startAnimator(String name) {
        // The .svga extension is added here, so callers pass the bare asset name.
        parser.decodeFromAssets(name + ".svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // The view is shown only once decoding completes, so it keeps its earlier
                // visibility while the file is parsed.
                imageView.setVisibility(View.VISIBLE);
                imageView.setVideoItem(videoItem);
                imageView.startAnimation();
            }

            @Override
            public void onError() {
                imageView.setVisibility(View.GONE);
            }
        });
    }
}
