/*
 * Turns failed network calls into reactions on an Activity. handleError classifies the exception
 * by its cause, or by the exception itself when there is no cause. For an HTTP error, Gson parses
 * the body into ErrorResponse and the code picks the branch; a socket timeout shows a network
 * error dialog; any other exception is only logged. getErrorResponse does the same body parsing
 * for callers that want the object itself.
 */
package co.valmetro.tv.evlera.utility

import android.app.Activity
import android.content.Intent
import android.view.View

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.common.Config
import co.valmetro.tv.evlera.data.datasource.local.model.EventBusDuplicatePlay
import co.valmetro.tv.evlera.data.datasource.local.model.EventBusMaintenance
import co.valmetro.tv.evlera.data.datasource.remote.model.ErrorResponse
import co.valmetro.tv.evlera.manager.AuthManager
import co.valmetro.tv.evlera.manager.UserInfoManager
import co.valmetro.tv.evlera.ui.activity.MainActivity
import co.valmetro.tv.evlera.ui.dialog.CheckServiceDialog
import co.valmetro.tv.evlera.ui.dialog.DefaultDialog
import co.valmetro.tv.evlera.ui.listener.OnBackListener

import com.google.gson.Gson

import java.net.SocketTimeoutException

import org.greenrobot.eventbus.EventBus

import retrofit2.HttpException

fun Throwable.getErrorResponse(e: Throwable = this): ErrorResponse? {
    LogUtil.e("ErrorUtil", "Throwable :$e")
    return if (e is HttpException) {
        // errorBody().string() consumes the body, so it can be read only once per response. A
        // missing body leaves error null, and fromJson then returns null.
        val error: String? = e.response()?.errorBody()?.string()
        Gson().fromJson(error, ErrorResponse::class.java)
    } else {
        // Any throwable that is not an HTTP error, a timeout included, yields a response with code
        // -1000 rather than null.
        ErrorResponse(code = -1000)
    }
}

fun Activity.handleError(e: Exception) {
    LogUtil.e("ErrorUtil", "e : $e")
    LogUtil.e("ErrorUtil", "e.cause : ${e.cause}")
    LogUtil.e("ErrorUtil", "e.message : ${e.message}")

    // The cast below repeats the subject expression because the when subject is not bound to a
    // name.
    when (e.cause ?: e) {
        is HttpException -> {
            ((e.cause ?: e) as HttpException).run {
                val error: String? = response()?.errorBody()?.string()
                val errorResponse = Gson().fromJson(error, ErrorResponse::class.java)

                LogUtil.e("ErrorUtil", "error : $error")
                LogUtil.e("ErrorUtil", "errorResponse : $errorResponse")

                // Only codes listed in Config.EvleraError.entireEvleraError take this path;
                // other HTTP errors get the generic dialog.
                if (isEvleraError(errorResponse)) {
                    handleEvleraError(errorResponse)
                } else {
                    handleCommonError(code(), message())
                }
            }
        }
        is SocketTimeoutException -> {
            showNetworkErrorDialog()
        }
    }
}

private fun isEvleraError(errorResponse: ErrorResponse?): Boolean {
    // Returns true at the first listed code that equals the response code. A null response or a
    // null code never matches, so the result is false.
    Config.EvleraError.entireEvleraError.forEach {
        errorResponse?.code?.let { code ->
            if (it == code) {
                return true
            }
        }
    }
    return false
}

private fun Activity.handleEvleraError(errorResponse: ErrorResponse?) {
    // A listed code with no branch here has no visible effect.
    when (errorResponse?.code) {
        -99999 -> {
            EventBus.getDefault().post(EventBusMaintenance(errorResponse))
            CheckServiceDialog.Builder(this).show()
        }
        -20017 -> {
            AuthManager.setEmptyToken(this)
            UserInfoManager.initUserInfo()
            showDuplicateLoginDialog()
        }
        -40030 -> {
            EventBus.getDefault().post(EventBusDuplicatePlay(errorResponse))
        }
    }
}

private fun Activity.handleCommonError(code: Int?, message: String?) {
    val commonMessage = getString(R.string.common_error_message)

    DefaultDialog.Builder(this)
        .setDesc(commonMessage)
        .setBtnText(getString(R.string.default_dialog_text_ok))
        .show()
}

// Duplicate Login Error
fun Activity.showDuplicateLoginDialog() {
    // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
    // finished. Both the button and back therefore return the user there.
    val intent = Intent(this, MainActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

    // Session state is cleared before the dialog appears, so the user is already logged out
    // whichever way the dialog is dismissed.
    UserInfoManager.initUserInfo()
    AuthManager.setEmptyToken(this)

    DefaultDialog.Builder(this)
        .setTitle(getString(R.string.default_dialog_title_logout))
        .setDesc(getString(R.string.default_dialog_text_logout_message))
        .setBtnText(getString(R.string.default_dialog_text_ok))
        .setOnBackListener(object : OnBackListener {
            override fun onClickBack() {
                startActivity(intent)
            }
        })
        .setBtnOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(intent)
            }
        })
        .show()
}

private fun Activity.showNetworkErrorDialog() {
    DefaultDialog.Builder(this)
        .setTitle(getString(R.string.default_dialog_title_error))
        .setDesc(getString(R.string.default_dialog_text_error_desc))
        .setBtnText(getString(R.string.default_dialog_text_ok))
        .setBtnOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
            }
        })
        .show()
}
