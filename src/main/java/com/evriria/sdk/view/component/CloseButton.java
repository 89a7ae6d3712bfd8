/*
 * Sizes itself from density-independent pixels, pins itself top right in a RelativeLayout parent
 * and paints its own disc and cross; no click handling is set here.
 */
package com.evriria.sdk.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.RelativeLayout;
import android.view.View;

/**
 * The close button of an interstitial, drawn in code: a white X on a dark disc, in the top right
 * corner of its RelativeLayout.
 */
public class CloseButton extends View {

    private static final int SIZE_DP = 40;

    private final Paint disc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cross = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseButton(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels: at density 2.75, 40 dp becomes a 110 px square.
        int size = Math.round(SIZE_DP * density);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        setLayoutParams(params);
        setContentDescription("Close");
        // Alpha 160 of 255 gives a black disc about 63% opaque.
        disc.setColor(Color.argb(160, 0, 0, 0));
        cross.setColor(Color.WHITE);
        cross.setStrokeWidth(3 * density);
        cross.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = getWidth() / 2f;
        canvas.drawCircle(half, half, half, disc);
        // The arm is half the radius, so at 110 px wide (half 55, arm 27.5) both strokes run from
        // 27.5 to 82.5 on each axis. Width is used for both axes, which assumes a square view.
        float arm = half / 2f;
        canvas.drawLine(half - arm, half - arm, half + arm, half + arm, cross);
        canvas.drawLine(half + arm, half - arm, half - arm, half + arm, cross);
    }
}
