/*
 * Keeps the finger's last raw screen position. While drag is set, each move shifts the view by the
 * change since the previous event, clamped so it stays inside the parent's bounds.
 */
package com.belsalin.educition.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that follows the finger once setDrag(true) is called, kept inside its parent. Lifting
 * the finger ends the drag.
 */
public class DragView extends FrameLayout {

    private boolean drag;
    private float lastX, lastY;

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrag(boolean drag) {
        this.drag = drag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While drag is on, the frame takes every touch away from its children, so the moves come
        // here instead.
        return drag || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drag) {
            // Recording the down position even when not dragging lets a drag switched on later in
            // the same gesture measure its first move from there.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastX = event.getRawX();
                lastY = event.getRawY();
            }
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                View parent = (View) getParent();
                // Raw screen coordinates are used because setX and setY move the view itself;
                // view-relative event coordinates would shift under the finger.
                float x = getX() + event.getRawX() - lastX;
                float y = getY() + event.getRawY() - lastY;
                // Clamps x to 0 through parent width minus own width. In an 800-wide parent, a
                // 200-wide view stops at 600; a view wider than its parent stays at 0.
                setX(Math.max(0, Math.min(x, parent.getWidth() - getWidth())));
                setY(Math.max(0, Math.min(y, parent.getHeight() - getHeight())));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drag = false;
                break;
        }
        // Stored after each event, so the next move adds only the change since this one.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
