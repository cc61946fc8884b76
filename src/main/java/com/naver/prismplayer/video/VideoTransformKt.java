/*
 * Static helpers that size and rotate video output inside a view. computeScaledSize starts from
 * the view size and, by scale-mode code and rotation, replaces one or both dimensions with ones
 * derived from the video size; isQuarterTurn decides when the axes are treated as swapped.
 * applyRotation builds a TextureView transform that turns the content about its center and
 * rescales it back into the view bounds, then returns the view's SurfaceTexture;
 * rotateSurfaceTexture only delegates to it.
 */
package com.naver.prismplayer.video;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import kotlin.Pair;

public final class VideoTransformKt {
    /**
     * Only exactly 90 or 270 count; values such as -90 or 450 do not.
     */
    public static final boolean isQuarterTurn(int rotation) {
        return rotation == 90 || rotation == 270;
    }

    @org.jetbrains.annotations.NotNull
    public static final Pair<Integer, Integer> computeScaledSize(int viewWidth, int viewHeight, int videoWidth, int videoHeight, float vpw, int scaleMode, int rotation) {
        int width = viewWidth;
        int height = viewHeight;
        // Codes other than 0, 2 and 3 return the view size unchanged.
        switch (scaleMode) {
            case 0: {
                // Compares aspect ratios by cross-multiplying, so no division happens here; for a
                // 1000x1000 view and a 500x1000 video, rw is 500000 and rh is 1000000, so width
                // becomes 500 and height stays 1000.
                int rw = videoWidth * viewHeight;
                int rh = videoHeight * viewWidth;
                if (rw < rh) {
                    width = (int) ((double) viewHeight * videoWidth / videoHeight);
                } else if (rw > rh) {
                    // falls back to 1.0 if the ratio cannot be computed
                    double scaledRatio;
                    try {
                        scaledRatio = (double) videoHeight / videoWidth;
                    } catch (Throwable e) {
                        scaledRatio = 1.0;
                    }
                    if (isQuarterTurn(rotation)) {
                        if ((double) viewWidth / viewHeight > 1.0) {
                            width = (int) (viewHeight * scaledRatio);
                        } else {
                            height = (int) (viewWidth * (1 / scaledRatio));
                        }
                    } else {
                        // For a 1000x500 view and a 1000x400 video at rotation 0, the ratio is 0.4
                        // and height becomes 400.
                        height = (int) (viewWidth * scaledRatio);
                    }
                }
                break;
            }
            case 2: {
                // With a quarter turn, the view's height is matched against the video's width and
                // vice versa.
                double vr = (isQuarterTurn(rotation) ? (double) viewHeight : viewWidth) / videoWidth;
                double videoRatio = (isQuarterTurn(rotation) ? (double) viewWidth : viewHeight) / videoHeight;
                if (isQuarterTurn(rotation)) {
                    if (vr > videoRatio) {
                        width = (int) (videoHeight * vr);
                    } else {
                        height = (int) (videoWidth * videoRatio);
                    }
                } else if (vr > videoRatio) {
                    // For a 1000x500 view and a 1000x1000 video at rotation 0, vr is 1.0 and
                    // videoRatio is 0.5, so height becomes 1000 and the result overflows the view
                    // height.
                    height = (int) (videoHeight * vr);
                } else {
                    width = (int) (videoWidth * videoRatio);
                }
                break;
            }
            case 3: {
                double widthScale = (double) viewWidth / videoWidth;
                double heightScale = (double) viewHeight / videoHeight;
                // When vpw and the view disagree on being narrower than square, the video is laid
                // crosswise, with its width mapped onto the view's height.
                if ((vpw < 1.0F) != ((double) viewWidth / viewHeight < 1.0)) {
                    if (widthScale > heightScale) {
                        width = viewHeight;
                        height = (int) ((double) videoHeight * ((double) viewHeight / videoWidth));
                    } else {
                        width = (int) ((double) videoWidth * ((double) viewWidth / videoHeight));
                        height = viewWidth;
                    }
                } else if (widthScale > heightScale) {
                    height = (int) ((double) videoHeight * widthScale);
                } else {
                    width = (int) ((double) videoWidth * heightScale);
                }
                break;
            }
        }
        return new Pair<>(width, height);
    }

    public static final SurfaceTexture rotateSurfaceTexture(TextureView textureView, int rotation) {
        return applyRotation(textureView, rotation);
    }

    public static final SurfaceTexture applyRotation(TextureView textureView, int rotation) {
        Matrix matrix = new Matrix();
        float w = (float) textureView.getWidth();
        float h = (float) textureView.getHeight();
        // A view not yet laid out, or a whole-turn rotation, gets the identity transform via null.
        if (w == 0.0F || h == 0.0F || rotation % 360 == 0) {
            textureView.setTransform((Matrix) null);
        } else {
            if (w != 0.0F && h != 0.0F && rotation != 0) {
                float centerX = w / (float) 2;
                float centerY = h / (float) 2;
                matrix.postRotate((float) rotation, centerX, centerY);
                RectF source = new RectF(0.0F, 0.0F, w, h);
                RectF rotated = new RectF();
                matrix.mapRect(rotated, source);
                // Scales the rotated bounding box back to w by h; at 1600x900 and 90 degrees the
                // box is 900x1600, scaled by about 1.78 and 0.5625.
                matrix.postScale(w / rotated.width(), h / rotated.height(), centerX, centerY);
            }
            textureView.setTransform(matrix);
        }
        // Android returns null here while the view has no surface texture yet.
        SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
        return surfaceTexture;
    }

}
