/*
 * Service-maintenance notice that leaves the whole app when dismissed. The Builder creates the
 * dialog in its own constructor and shows it only while the activity is not finishing. The confirm
 * button, a tap outside the panel and the back key all end in finishAffinity, so the user cannot
 * go back to the app's screens from here.
 */
package co.valmetro.tv.evlera.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import co.valmetro.tv.evlera.R
import org.joda.time.LocalDateTime

/**
 * 서비스 점검 모달
 * **/
class CheckServiceDialog(
    val activity: Activity,
    val builder: Builder
) : BaseDialog(activity) {
    class Builder(
        val activity: Activity
    ) {
        var startTime = LocalDateTime()
            private set
        var endTime = LocalDateTime()
            private set

        val dialog = CheckServiceDialog(activity, this)

        fun setStartTime(startTime: LocalDateTime): Builder {
            this.startTime = startTime
            return this
        }

        fun setEndTime(endTime: LocalDateTime): Builder {
            this.endTime = endTime
            return this
        }

        fun show() {
            if (!activity.isFinishing) {
                dialog.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.custom_check_service_dialog)

        initLayout()
    }

    /**
     * 서비스 점검 중 백키 클릭 시 어플리케이션 종료
     * **/
    override fun onBackPressed() {
        // Unlike the button path, this does not dismiss first; finishAffinity ends this activity
        // and the ones below it in the task.
        activity.finishAffinity()
    }

    private fun initLayout() {
        findViewById<TextView>(R.id.textDesc).apply {
            text = activity.getString(R.string.check_service_activity_text_desc)
        }

        findViewById<Button>(R.id.btnClear).setOnClickListener { finishApp() }
        findViewById<View>(R.id.viewOutsideDialog).setOnClickListener { finishApp() }
        // Focus starts on the confirm button, so a remote's center key runs finishApp right away.
        findViewById<Button>(R.id.btnClear).requestFocus()
    }

    private fun finishApp() {
        dismiss()
        activity.finishAffinity()
    }
}
