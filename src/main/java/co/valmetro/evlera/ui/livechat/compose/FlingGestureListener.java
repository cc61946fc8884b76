/*
 * Forwards each fling detected by a GestureDetector to a FlingListener callback, while keeping the
 * default return value of SimpleOnGestureListener.
 */
package co.valmetro.evlera.ui.livechat.compose;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
  public FlingListener listener;

  public FlingGestureListener(FlingListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean onFling(@NonNull MotionEvent me1, @NonNull MotionEvent me2, float velocityX, float velocityY) {
    if (listener != null)
      listener.onFlingDetected();
    // A null listener is skipped. The superclass value returned here is false, so the fling is not
    // reported as consumed.
    return super.onFling(me1, me2, velocityX, velocityY);
  }

  public interface FlingListener{
    void onFlingDetected();
  }
}
