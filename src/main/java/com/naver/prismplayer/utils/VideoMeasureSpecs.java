/*
 * Turns a video's pixel size and the parent's width and height measure specs into new specs that
 * keep the video's aspect ratio within the given limits. Each branch computes a width and height,
 * and the result repacks them with the original modes, so only the sizes change.
 */
package com.naver.prismplayer.utils;

import android.view.View;

import com.naver.prismplayer.logger.Logger;

import kotlin.Pair;

import kotlin.ranges.RangesKt;

public final class VideoMeasureSpecs {
    @org.jetbrains.annotations.NotNull
    public static final Pair<Integer, Integer> makeVideoMeasureSpec(int videoWidth, int videoHeight, int widthMeasureSpec, int heightMeasureSpec) {
        int videoMeasureWidth;
        int videoMeasureHeight;

        // A zero or negative dimension would divide by zero or give no usable ratio, so the
        // problem is logged and the input specs are returned unchanged.
        if (videoWidth <= 0 || videoHeight <= 0) {
            Logger.error("makeVideoMeasureSpec", "videoWidth = " + videoWidth + ", videoHeight = " + videoHeight + " are not measurable ");
            return new Pair<>(widthMeasureSpec, heightMeasureSpec);
        }

        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

        Pair<Integer, Integer> sizePair;
        // Both sizes are exact, so the parent's sizes are used as they are and the aspect ratio is
        // ignored.
        if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY)
            sizePair = new Pair<>(widthSpecSize, heightSpecSize);
        else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
            videoMeasureWidth = widthSpecSize;
            if (heightSpecMode == View.MeasureSpec.AT_MOST) {
                // Width is fixed and height follows the ratio, capped by the limit; for example, a
                // 1920x1080 video at width 1080 gives 1080*1080/1920 = 607 after integer division.
                videoMeasureHeight = RangesKt.coerceAtMost(videoHeight * widthSpecSize / videoWidth, heightSpecSize);
            } else {
                // With an unspecified height, the ratio-derived height is used without a cap.
                videoMeasureHeight = videoHeight * widthSpecSize / videoWidth;
            }

            sizePair = new Pair<>(videoMeasureWidth, videoMeasureHeight);
        } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
            if (widthSpecMode == View.MeasureSpec.AT_MOST) {
                // Height is fixed; for example, a 1920x1080 video at height 600 gives width
                // 1920*600/1080 = 1066, which is then capped by the width limit.
                videoMeasureWidth = RangesKt.coerceAtMost(videoWidth * heightSpecSize / videoHeight, widthSpecSize);
            } else {
                videoMeasureWidth = videoWidth * heightSpecSize / videoHeight;
            }

            videoMeasureHeight = heightSpecSize;
            sizePair = new Pair<>(videoMeasureWidth, videoMeasureHeight);
        } else {
// neither width nor height is exact
            if (heightSpecMode == View.MeasureSpec.AT_MOST && videoHeight > heightSpecSize) {
// restricted by max height
                videoMeasureWidth = heightSpecSize * videoWidth / videoHeight;
                // For example, a 1920x1080 video with height at most 540 gives width 540*1920/1080
                // = 960.
                videoMeasureHeight = heightSpecSize;
            } else {
                // Neither limit is hit, so the video keeps its own pixel size.
                videoMeasureWidth = videoWidth;
                videoMeasureHeight = videoHeight;
            }
            // The width check runs after the height step, so a size already reduced by height can
            // be reduced again by width, with height recomputed from the video's own ratio.
            if (widthSpecMode == View.MeasureSpec.AT_MOST && videoMeasureWidth > widthSpecSize) {
// restricted by max width
                videoMeasureHeight = videoHeight * widthSpecSize / videoWidth;
                // For example, a 1920x1080 video with width at most 800 and no height limit gives
                // height 1080*800/1920 = 450.
                videoMeasureWidth = widthSpecSize;
            }
            sizePair = new Pair<>(videoMeasureWidth, videoMeasureHeight);
        }

        // The original modes are reused, so an AT_MOST or UNSPECIFIED spec stays non-exact and
        // carries the new size as its value.
        return new Pair<>(View.MeasureSpec.makeMeasureSpec(sizePair.getFirst(), widthSpecMode), View.MeasureSpec.makeMeasureSpec(sizePair.getSecond(), heightSpecMode));
    }
}
