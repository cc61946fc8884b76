package co.valmetro.tv.evlera.ui.activity

import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.ui.dialog.DefaultDialog

/**
 * Base of the old app's activities: a FragmentActivity, so they can host the Leanback fragments.
 */
open class BaseActivity : FragmentActivity() {
    val TAG: String = javaClass.simpleName

    fun showCustomToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Asks whether to leave the app; the button finishes this activity, back only closes the
     * dialog.
     */
    fun showFinishDialog() {
        DefaultDialog.Builder(this)
            .setDesc(getString(R.string.base_activity_text_finish_message))
            .setBtnText(getString(R.string.default_dialog_text_app_finish))
            .setBtnOnClickListener(View.OnClickListener { finish() })
            .show()
    }
}
