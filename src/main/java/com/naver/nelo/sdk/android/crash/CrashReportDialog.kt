/*
 * Shows a crash-report confirmation dialog in an activity, taking its icon, title and text from a
 * BrokenInfo passed in the intent under "BROKEN_INFO". onCreate initializes the SDK, reads
 * brokenInfo, builds the content and dialog, and removes a notification before showing it. OK,
 * Cancel and back all end in onClick. onClick sends the stored crash log only for OK, then records
 * the current time as the crash time and finishes.
 */
package com.naver.nelo.sdk.android.crash

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.flush.EventFlusher
import app.logger2.Logger2
import app.util.LogManager
import com.naver.nelo.sdk.android.AppLogger
import java.util.Date

/**
 * A dialog activity to ask user if he/she wants to send a crash log.
 *
 */
class CrashReportDialog : Activity(), DialogInterface.OnClickListener {

    var alertDialog: AlertDialog? = null
    /**
     * Set in onCreate before createContentView and onClick read it; when the intent has no extra
     * it stays null, so the dialog has no title or text and OK sends nothing.
     */
    var brokenInfo: BrokenInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            Logger2.verbose(LogManager.logger, "creating CrashReportDialog")

            // Runs first so AppLogger is set up before onClick passes AppLogger.context to
            // saveCrashTime.
            initSdk()

            val builder = AlertDialog.Builder(this)
            brokenInfo = intent.getParcelableExtra<BrokenInfo>("BROKEN_INFO")

            if(brokenInfo != null) {
                // Only a positive resource id is used as the icon; zero or less leaves the dialog
                // without one.
                if(brokenInfo!!.getDialogIcon() > 0) {
                    builder.setIcon(brokenInfo!!.getDialogIcon())
                }
                builder.setTitle(brokenInfo!!.getDialogTitle())
            }

            builder.setView(createContentView())
            builder.setPositiveButton(android.R.string.ok, this)
            builder.setNegativeButton(android.R.string.cancel, this)
            cancelNotification()

            alertDialog = builder.create()
            alertDialog?.setCanceledOnTouchOutside(false)
            // Back-press cancellation is handled like the Cancel button, so the crash time is
            // still saved and the activity finishes.
            alertDialog?.setOnCancelListener { onClick(it, DialogInterface.BUTTON_NEGATIVE) }
            alertDialog?.show()
        }
        catch (e: Exception)
        {
            Logger2.error(LogManager.logger, "creating CrashReportDialog error", e)
        }
    }

    fun initSdk() {
        AppLogger.internalInit(this.applicationContext)
    }

    fun createContentView(): View {

        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL

        content.setPadding(
            LogManager.dpToPx(this, 10.0f),
            LogManager.dpToPx(this, 10.0f),
            LogManager.dpToPx(this, 10.0f),
            LogManager.dpToPx(this, 10.0f)
        )
        content.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        content.isFocusable = true
        content.isFocusableInTouchMode = true

        // The message sits in a scroll view so long crash text can scroll inside the dialog.
        val scrollView = ScrollView(this)
        content.addView(scrollView, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, 1.0f))

        val layoutDetail = LinearLayout(this)
        layoutDetail.orientation = LinearLayout.VERTICAL

        scrollView.addView(layoutDetail)

        val textMessage = TextView(this)
        if(brokenInfo != null)
            textMessage.text = brokenInfo!!.getDialogText()

        layoutDetail.addView(textMessage)
        return content
    }

    fun cancelNotification() {

        val notificationService: NotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationService.cancel(666)

    }

    fun reportBrokenInfo()
    {
        if(brokenInfo != null ) {
            // The log is queued before the crash flush is called, and both happen before onClick
            // saves the time and finishes.
            EventFlusher.enqueue(brokenInfo!!.getLog())
            EventFlusher.flushCrashAndWait()
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {

        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                try {
                    reportBrokenInfo()
                }
                catch (e: Exception)
                {
                    Logger2.error(LogManager.logger, "CrashReportDialog onClick error")
                }
            }
        }

        // Saved for both buttons, so this is the time the user closed the dialog, not the time of
        // the crash.
        val time = Date().time
        LogManager.saveCrashTime(AppLogger.context, time)

        finish()
    }
}
