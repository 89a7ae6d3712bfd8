/*
 * Pins a white, centred, shadowed text view top left in a RelativeLayout parent and updates it
 * with the remaining seconds on each onTime call.
 */
package com.evriria.sdk.view.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The seconds left of a video ad, in the top left corner of its RelativeLayout.
 */
public class TimerText extends TextView {

    public TimerText(Context context) {
        super(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        setLayoutParams(params);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // A shadow of radius 2, offset one pixel right and down, keeps white digits readable over
        // light video frames.
        setShadowLayer(2, 1, 1, Color.BLACK);
    }

    /**
     * @param timeReached   seconds played
     * @param timeRemaining seconds left, which the timer shows
     */
    public void onTime(final int timeReached, final int timeRemaining) {
        // Posting lets onTime be called from any thread; the text changes on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                setText(String.valueOf(timeRemaining));
            }
        });
    }
}
