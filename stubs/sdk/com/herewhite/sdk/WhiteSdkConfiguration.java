/*
 * Stand-in for the Herewhite whiteboard SDK (stubs/, see README).
 */
package com.herewhite.sdk;

import com.herewhite.sdk.domain.DeviceType;

public class WhiteSdkConfiguration {

    public final DeviceType deviceType;
    public final double zoomMaxScale;
    public final double zoomMinScale;

    public WhiteSdkConfiguration(DeviceType deviceType, double zoomMaxScale, double zoomMinScale) {
        this.deviceType = deviceType;
        this.zoomMaxScale = zoomMaxScale;
        this.zoomMinScale = zoomMinScale;
    }
}
