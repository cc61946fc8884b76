/*
 * Builds and shows toasts, optionally with a custom layout placed at the top or bottom with a
 * margin. Builder wraps one Toast. buildAndShow cancels the previous toast through the shared
 * toastRef, so only the latest stays. The show overloads resolve string resources and use the
 * vlogcommon_toast layout.
 */
package com.navercorp.vlogcommon.toast

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.navercorp.vlogcommon.R
import com.navercorp.vlogcommon.util.dpToPx
import com.navercorp.vlogcommon.util.screenWidth
import java.lang.ref.WeakReference

object VlogToast {

    /**
     * 8dp converted to pixels once, when the object is first initialised.
     */
    val DEFAULT_TOP_MARGIN = 8f.dpToPx()

    @Retention(AnnotationRetention.SOURCE)
    annotation class Duration

    /**
     * Weak, so this object does not keep the last shown toast alive.
     */
    private var toastRef: WeakReference<Toast>? = null

    class Builder(private val context: Context, private val msg: String) {
        private val toast: Toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)

        fun setGravity(gravity: Int, xOffset: Int, yOffset: Int): Builder {
            // CENTER_HORIZONTAL is always added, so the caller chooses only the vertical part of
            // gravity.
            toast.setGravity(Gravity.CENTER_HORIZONTAL or gravity, xOffset, yOffset)
            return this
        }

        fun setView(@LayoutRes layoutIdRes: Int, gravity: Int = Gravity.TOP, margin: Int = 0): Builder {
            val view: View = LayoutInflater.from(context).inflate(layoutIdRes, null)
            toast.view = view
            view.findViewById<ConstraintLayout?>(R.id.toastContainer)?.apply {
                // A zero or negative margin leaves the container's layout untouched.
                if (margin > 0) {
                    setMargin(this, gravity, margin)
                }
            }
            // If Toast.setText throws, the message goes straight into the layout's
            // android.R.id.message TextView, when it has one.
            try {
                toast.setText(msg)
            } catch (e: Exception) {
                view.findViewById<TextView?>(android.R.id.message)?.text = msg
            }
            toast.setGravity(gravity or Gravity.CENTER_HORIZONTAL, 0, 0)
            return this
        }

        /**
         * Width becomes the screen width minus 15dp on each side. The margin goes to the top for
         * TOP and to the bottom for BOTTOM; any other gravity only changes the width.
         */
        private fun setMargin(view: View, gravity: Int, bottomMargin: Int) {
            view.layoutParams.width = screenWidth - 15f.dpToPx() * 2
            when (gravity) {
                Gravity.TOP -> {
                    val params = view.layoutParams as ConstraintLayout.LayoutParams
                    params.topMargin = bottomMargin
                    view.layoutParams = params
                }

                Gravity.BOTTOM -> {
                    val params = view.layoutParams as ConstraintLayout.LayoutParams
                    params.bottomMargin = bottomMargin
                    view.layoutParams = params
                }
            }
        }

        fun buildAndShow(@Duration duration: Int) {
            toast.duration = duration
            // Cancelling first makes a quick second call replace the earlier toast.
            toastRef?.get()?.cancel()
            toastRef = WeakReference(toast)
            toast.show()
        }
    }

    @JvmStatic
    fun show(
        context: Context,
        @StringRes messageRes: Int,
        gravity: ToastGravity = ToastGravity.TOP,
        topMargin: Int = DEFAULT_TOP_MARGIN,
        @Duration duration: Int = Toast.LENGTH_SHORT
    ) {
        show(context, context.resources.getString(messageRes), gravity, topMargin, duration)
    }

    fun getBuilder(
        context: Context,
        @StringRes messageRes: Int
    ) = Builder(context, context.resources.getString(messageRes))

    fun getBuilder(
        context: Context,
        msg: String
    ) = Builder(context, msg)

    /**
     * margin has no default, so Kotlin callers that skip gravity must pass margin by name.
     */
    @JvmStatic
    fun show(
        context: Context,
        msg: String,
        gravity: ToastGravity = ToastGravity.TOP,
        margin: Int,
        @Duration duration: Int = Toast.LENGTH_SHORT
    ) {
        Builder(context, msg)
            .setView(R.layout.vlogcommon_toast, gravity.value, margin)
            .buildAndShow(duration)
    }
}
