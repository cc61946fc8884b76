/*
 * Helpers over Fragment and FragmentManager for back handling, typed fragment lookup, navigation,
 * transactions and window input mode. The typed lookups cast with as?, so a fragment of another
 * type gives null rather than an exception. transact and removeAllFragments use commit(), so their
 * changes appear only once the manager runs its pending transactions.
 */
package co.valmetro.evlera.base.android.extensions

import android.content.res.Configuration
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

fun Fragment.addOnBackPressed(
    enabled: Boolean = true,
    handle: () -> Unit
) {
    // Passing this fragment as the lifecycle owner means the callback is removed when the fragment
    // is destroyed and only handles back presses while the fragment is at least started.
    requireActivity().onBackPressedDispatcher.addCallback(this, object :
        OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
            handle()
        }
    })
}

inline fun <reified T : Fragment> FragmentManager.filterFragments(): List<T> {
    return fragments.filterIsInstance<T>()
}

inline fun <reified T : Fragment> FragmentManager.findFragmentById(@IdRes id: Int): T? {
    return findFragmentById(id) as? T
}

inline fun <reified T : Fragment> FragmentManager.findFragmentByTag(tag: String): T? {
    return findFragmentByTag(tag) as? T
}

fun Fragment.findNavController(): NavController? {
    // NavHostFragment.findNavController throws when it finds no NavController; the isAdded check
    // and runCatching both turn that case into null.
    return if (isAdded) {
        runCatching {
            NavHostFragment.findNavController(this)
        }.getOrNull()
    } else {
        null
    }
}

fun FragmentManager.hasFragmentById(@IdRes id: Int): Boolean {
    return findFragmentById(id) != null
}

fun FragmentManager.hasFragmentByTag(tag: String): Boolean {
    return findFragmentByTag(tag) != null
}

inline fun FragmentManager.transact(
    addToBackStack: Boolean = false,
    backStackName: String? = null,
    func: FragmentTransaction.() -> FragmentTransaction
) {
    // backStackName may be null, which adds an unnamed back stack entry.
    if (addToBackStack) {
        beginTransaction()
            .func()
            .addToBackStack(backStackName)
            .commit()
    } else {
        beginTransaction()
            .func()
            .commit()
    }
}

fun Fragment.isPortrait(): Boolean {
    return context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT
}

/**
 * Removes every fragment of type T in one transaction and reports whether any matched. With no
 * matches, an empty transaction is still committed and false is returned.
 */
inline fun <reified T : Fragment> FragmentManager.removeAllFragments(): Boolean {
    val fragments = filterFragments<T>()
    beginTransaction().run {
        fragments.forEach {
            remove(it)
        }
        commit()
    }
    return fragments.isNotEmpty()
}

/**
 * Applies the new mode and returns the previous one so the caller can restore it later. Without an
 * activity, window or attributes, nothing changes and SOFT_INPUT_ADJUST_NOTHING is returned.
 */
fun Fragment.swapSoftInputMode(softInputMode: Int): Int {
    return activity?.window?.attributes?.softInputMode?.also {
        activity?.window?.setSoftInputMode(softInputMode)
    } ?: WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
}
