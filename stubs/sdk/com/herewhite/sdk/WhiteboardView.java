/*
 * Stand-in for the Herewhite whiteboard SDK (stubs/, see README). The real view renders the
 * shared board in a web page; this one is an empty frame the room is bound to.
 */
package com.herewhite.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class WhiteboardView extends FrameLayout {

    public WhiteboardView(Context context) {
        super(context);
    }
}
