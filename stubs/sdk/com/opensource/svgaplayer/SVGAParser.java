/*
 * Stand-in for the SVGA animation player (stubs/, see README). The real parser reads the vector
 * animation format; this one reads a placeholder asset of "key=value" lines: frames, fps and a
 * color such as #FFC107.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(name)) {
            properties.load(in);
            callback.onComplete(new SVGAVideoEntity(
                    Integer.parseInt(properties.getProperty("frames")),
                    Integer.parseInt(properties.getProperty("fps")),
                    Color.parseColor(properties.getProperty("color"))));
        } catch (IOException | RuntimeException e) {
            callback.onError();
        }
    }
}
