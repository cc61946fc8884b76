/*
 * Wraps runtime-permission requests in one shared singleton. Callers choose permissions with
 * setPermissions or setPermissionList and set callbacks with the chainable setters. They then
 * launch a request through a launcher stored by registerForFragment or through a one-off
 * registration from requestFromActivity or requestFromFragment. Every result goes through
 * handleResult, which calls exactly one callback. The dialog helpers send the user to the app's
 * settings screen. Pending permissions and callbacks are process-wide, so each new setup replaces
 * the previous caller's.
 */
package co.valmetro.evlera.base.android.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import co.valmetro.evlera.base.android.R

object PermissionUtil {
    /**
     * Filled only by setPermissions; each call replaces the whole list, and the request methods
     * read it as it is at launch time.
     */
    private val pendingPermissions = mutableListOf<String>()
    /**
     * Set by registerForFragment and read by requestPendingPermissions and requestPermissions,
     * which silently do nothing while it is null.
     */
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var onDenied: ((List<String>) -> Unit)? = null
    private var onAllGranted: (() -> Unit)? = null
    private var onPermanentlyDenied: ((List<String>) -> Unit)? = null

    fun setOnDenied(callback: (List<String>) -> Unit): PermissionUtil {
        onDenied = callback
        return this
    }

    fun setOnAllGranted(callback: () -> Unit): PermissionUtil {
        onAllGranted = callback
        return this
    }

    fun setOnPermanentlyDenied(callback: (List<String>) -> Unit): PermissionUtil {
        onPermanentlyDenied = callback
        return this
    }

    fun registerForFragment(fragment: Fragment) {
        // Stores the launcher for a later launch; the result callback uses the fragment's activity
        // to check rationale state.
        permissionLauncher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            handleResult(fragment.requireActivity(), result)
        }
    }

    fun handleResult(activity: Activity, result: Map<String, Boolean>) {
        // Example: {CAMERA=false, RECORD_AUDIO=true} gives denied = [CAMERA]; an empty result
        // gives an empty list and leads to onAllGranted.
        val denied = result.filterValues { !it }.keys.toList()

        // The permanently-denied case is checked first, so onDenied gets the list only when every
        // denied permission can still be asked again with a rationale.
        val requestable = getRequestablePermissions(activity, denied)
        if (requestable.isNotEmpty()) {
            onPermanentlyDenied?.invoke(requestable)
        } else if (denied.isNotEmpty()) {
            onDenied?.invoke(denied)
        } else {
            onAllGranted?.invoke()
        }
    }

    // Denied permissions for which no rationale would be shown, i.e. those only grantable from the settings screen.
    fun getRequestablePermissions(activity: Activity, denied: List<String>): List<String> {
        return denied.filter { permission ->
            !hasPermissions(activity, permission) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        }
    }

    /**
     * With no permissions given, all() over an empty array returns true.
     */
    fun hasPermissions(context: Context, vararg permissions: String): Boolean =
        permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    fun requestFromActivity(activity: ComponentActivity) {
        // Registers a new launcher at call time and launches it at once with a copy of the pending
        // list.
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            handleResult(activity, result)
        }.launch(pendingPermissions.toTypedArray())
    }

    fun requestFromFragment(fragment: Fragment) {
        fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            handleResult(fragment.requireActivity(), result)
        }.launch(pendingPermissions.toTypedArray())
    }

    fun clearLauncher() {
        permissionLauncher = null
    }

    /**
     * Clearing first means a repeated call never accumulates permissions from earlier requests.
     */
    fun setPermissions(vararg permissions: String): PermissionUtil {
        pendingPermissions.clear()
        pendingPermissions.addAll(permissions)
        return this
    }

    fun setPermissionList(permissions: List<String>): PermissionUtil {
        return setPermissions(*permissions.toTypedArray())
    }

    fun requestPendingPermissions() {
        permissionLauncher?.launch(pendingPermissions.toTypedArray())
    }

    fun hasPermissionList(context: Context, permissions: List<String>): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(
            context,
            it
        ) == PackageManager.PERMISSION_GRANTED
    }

    // Checks an empty permission set, so this is always true.
    fun areNoPermissionsNeeded(context: Context): Boolean = hasPermissions(context)

    /**
     * Bypasses the pending list and launches the given permissions directly on the stored
     * launcher.
     */
    fun requestPermissions(permissions: ArrayList<String>) {
        permissionLauncher?.launch(permissions.toTypedArray())
    }

    fun showDeniedDialog(
        context: Context,
        deniedPermissions: List<String>,
        @StringRes messageResId: Int? = null,
        cancelable: Boolean = true,
        onOk: () -> Unit
    ) {
        // An explicit resource message takes priority over the per-permission text.
        val message = messageResId?.let { context.getString(it) } ?: run {
            var message: String = ""
            // Each iteration replaces message, so the text for the last denied permission is used;
            // an empty list leaves an empty format string.
            deniedPermissions.forEach { message =
                when (it) {
                    Manifest.permission.CAMERA -> context.getString(R.string.live_error_12)
                    Manifest.permission.RECORD_AUDIO -> context.getString(R.string.live_error_14)
                    Manifest.permission.READ_EXTERNAL_STORAGE -> context.getString(R.string.live_error_13)
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> context.getString(R.string.live_error_13)
                    Manifest.permission.READ_MEDIA_IMAGES -> context.getString(R.string.live_error_13)
                    Manifest.permission.READ_MEDIA_VIDEO -> context.getString(R.string.live_error_13)
                    else -> context.getString(R.string.onboarding_authority_2)
                }
            }
            // Fills the format argument of the chosen text with the app name.
            String.format(message, context.getString(R.string.app_name_evlera))
        }

        // onOk runs only after the settings screen is requested from the positive button, not when
        // the dialog is cancelled.
        AlertDialog.Builder(context).setMessage(message).setPositiveButton(context.getString(R.string.go_to_settings)) { _, _ ->
            openAppSettings(context)
            onOk.invoke()
        }.setCancelable(cancelable).show()
    }


    fun showMessageDialog(
        context: Context,
        message: String,
        cancelable: Boolean = true
    ) {
        // Unlike showDeniedDialog, this offers a cancel button and takes a ready-made message
        // string.
        AlertDialog.Builder(context).setMessage(message).setPositiveButton(context.getString(R.string.go_to_settings)) { dialog, _ ->
            openAppSettings(context)
            dialog.dismiss()
        }.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }.setCancelable(cancelable).show()
    }

    fun openAppSettings(context: Context) {
        Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)).apply {
            // Needed so startActivity works when the context is not an Activity, for example an
            // application context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.run { context.startActivity(this) }
    }
}
