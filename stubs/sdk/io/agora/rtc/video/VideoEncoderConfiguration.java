/*
 * Stand-in for the Agora RTC SDK (stubs/, see README): the local video's size, frame rate,
 * bitrate and orientation.
 */
package io.agora.rtc.video;

public class VideoEncoderConfiguration {

    public static final VideoDimensions VD_320x240 = new VideoDimensions(320, 240);
    public static final int STANDARD_BITRATE = 0;

    /**
     * Each enum holds one value, while the SDK defines more frame rates and orientation modes.
     */
    public enum FRAME_RATE {FRAME_RATE_FPS_15}

    public enum ORIENTATION_MODE {ORIENTATION_MODE_FIXED_PORTRAIT}

    public static class VideoDimensions {
        public int width;
        public int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public VideoDimensions dimensions;
    public FRAME_RATE frameRate;
    public int bitrate;
    public ORIENTATION_MODE orientationMode;

    public VideoEncoderConfiguration(VideoDimensions dimensions, FRAME_RATE frameRate, int bitrate, ORIENTATION_MODE orientationMode) {
        this.dimensions = dimensions;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.orientationMode = orientationMode;
    }
}
