/*
 * Draws the view's image turned around its intrinsic centre in whole frame steps, one step per
 * elapsed 100 ms, as a spinning loading icon. Views inflated from XML read their frame count and
 * start at once. updateAngleStep turns the frame count into degrees per step, start and stop set
 * the flag that onDraw checks, and visibility changes call start and stop. onDraw both advances
 * the frame from the uptime clock and posts the next redraw, so the loop keeps itself running.
 */
package com.nhn.android.dorriren;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MiniNLoadingIconView extends ImageView {
    public static final int FRAME_DELAY = 100;
    public Drawable drawable;
    public int frameCount;    //360도를 얼마의 frame수로 나눌것인가
    public float angleStep;   //회전 각이 증가하는 단위
    public int currentFrame; //현재 frame수 360도를 frameCount 만큼 나눈 에셋의 index //ex) frameCount50, index = 27 이면 27*(360/50) = 194도
    public int duration;
    public long lastFrameTime;
    public boolean animating = false;

    public MiniNLoadingIconView( Context context ) {
        super( context );
        init( context, (  AttributeSet  )null );
    }

    public MiniNLoadingIconView( Context context,
                                 AttributeSet attrs ) {
        super( context, attrs );
        init(context, attrs );
    }

    public MiniNLoadingIconView( Context context,
                                 AttributeSet attrs,
                                 int defStyle ) {
        super( context, attrs, defStyle );
        init( context, attrs );
    }

    public void init( Context context,
                AttributeSet attrs ) {
        // Only views inflated from XML read the frame attributes and start spinning. A view built
        // in code draws its current image without spinning until it is configured and started.
        if(attrs == null) {
            updateAngleStep();
        }
        if(attrs != null) {
            drawable = getDrawable();
            // Read with a null namespace; when absent, 12 frames give 30 degrees per step.
            frameCount = attrs.getAttributeIntValue(null, "nhn_frame_count", 12);
            duration = attrs.getAttributeIntValue(null, "nhn_duration", 600);
            updateAngleStep();
            start();
        }
    }

    public void updateAngleStep( ) {
        // Zero is raised to 1 so the step stays finite and the modulo in onDraw does not divide by
        // zero.
        if( frameCount == 0 ) {
            frameCount = 1;
        }
        angleStep = 360f / frameCount;
    }

    public void start() {
        animating = true;
        currentFrame = 0;
        lastFrameTime = 0;
        postInvalidate();
    }

    public void stop() {
        animating = false;
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        int[] arr = getDrawableState();
        if(drawable != null && drawable.isStateful()) {
            drawable.setState(arr);
        }
    }

    @Override
    synchronized
    public void onDraw( Canvas canvas ) {
        long uptimeMillis = SystemClock.uptimeMillis();
        drawable = getDrawable();
        if(drawable != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());

            if (animating) {
                // Advances by whole elapsed frames: after start, lastFrameTime is 0, so at uptime
                // 123456 ms n = 1234 and 1234 % 12 = 10 (300 degrees); 250 ms later n = 12 wraps
                // to 0, and the leftover 50 ms is dropped because lastFrameTime becomes now.
                if (uptimeMillis < lastFrameTime || FRAME_DELAY <= uptimeMillis - lastFrameTime) {
                    int n = (int) (currentFrame + (uptimeMillis - lastFrameTime) / FRAME_DELAY);
                    currentFrame = n;
                    if (frameCount <= n) {
                        currentFrame = n % frameCount;
                    }
                    lastFrameTime = uptimeMillis;
                }
            }

            // ImageView's own onDraw is not called, so its scale type and image matrix are not
            // applied; the drawable draws at its bounds, offset only by padding.
            float angle = (float) (angleStep * currentFrame);
            int px = (drawable.getIntrinsicWidth() / 2);  //회전축 px 좌표
            int py = (drawable.getIntrinsicHeight() / 2); //회전축 py 좌표
            canvas.rotate(angle, px, py);
            drawable.draw(canvas);
            canvas.restore();
        }
        // Posted on every draw, whether animating or not, so stop() freezes the angle while
        // redraws continue.
        postInvalidateDelayed( FRAME_DELAY );
    }

    public void setDuration( int duration ) {
        this.duration = duration;
        updateAngleStep();
    }

    public void setFrameCount( int frameCount ) {
        this.frameCount = frameCount;
        updateAngleStep();
    }

    @Override
    public void setVisibility( int visibility ) {
        if( getVisibility() != visibility ) {
            super.setVisibility( visibility );
            if( visibility == GONE || visibility == INVISIBLE ) {
                stop();
            }
            else if( visibility == VISIBLE ) {
                start();
            }
        }
    }
}
