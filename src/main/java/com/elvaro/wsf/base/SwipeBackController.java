package com.elvaro.wsf.base;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Swipe back: a finger moved to the right, mostly horizontally, by at least a quarter of the screen width
 * finishes the activity. The activity hands its touch events to processEvent.
 */
public class SwipeBackController {

    private final Activity activity;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean swiping;

    public SwipeBackController(Activity activity) {
        this.activity = activity;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * True when the event belongs to a swipe back (the activity then leaves it alone).
     */
    public boolean processEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                swiping = swiping || isSwipe(event, touchSlop);
                return swiping;
            case MotionEvent.ACTION_UP:
                boolean back = isSwipe(event, activity.getResources().getDisplayMetrics().widthPixels / 4f);
                boolean took = swiping || back;
                swiping = false;
                if (back) {
                    activity.finish();
                }
                return took;
            case MotionEvent.ACTION_CANCEL:
                took = swiping;
                swiping = false;
                return took;
            default:
                return swiping;
        }
    }

    /**
     * Moved right by more than distance since the touch went down, and more than twice as far as up or down.
     */
    private boolean isSwipe(MotionEvent event, float distance) {
        float dx = event.getX() - downX;
        return dx > distance && dx > 2 * Math.abs(event.getY() - downY);
    }
}
