/*
 * Finds fragments and activities whose runtime class is assignable to a given contract type, for
 * the interface's navigation methods to build on. Downward lookups read a FragmentManager's
 * fragments, either at every depth or one level only, and can keep just those with userVisibleHint
 * set. Upward lookups walk parentFragment links first, then the activity and its parent chain, and
 * return the nearest match. Each match is cast unchecked to the contract type after the
 * isAssignableFrom test.
 */
package co.valmetro.evlera.base.android.util

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

interface ContractHierarchy<Contract> {

    object ContractLookup {
        /**
         * A null fragment yields an empty list; otherwise every depth below its child fragment
         * manager is searched, and the fragment itself is excluded.
         */
        fun <Contract> getChildContracts(fragment: Fragment?, contractClazz: Class<Contract>, userVisibleOnly: Boolean = false): List<Contract> {
            return fragment?.let {
                collectContracts(it.childFragmentManager, contractClazz, userVisibleOnly)
            } ?: emptyList()
        }

        fun <Contract> getSupportChildContracts(activity: FragmentActivity?, contractClazz: Class<Contract>, userVisibleOnly: Boolean = false): List<Contract> {
            return activity?.let {
                collectContracts(it.supportFragmentManager, contractClazz, userVisibleOnly)
            } ?: emptyList()
        }

        fun <Contract> collectContracts(fragmentManager: FragmentManager?, contractClazz: Class<Contract>, userVisibleOnly: Boolean): List<Contract> {
            val contracts = mutableListOf<Contract>()
            collectContractsRecursive(fragmentManager, contractClazz, contracts, userVisibleOnly)
            return contracts
        }

        fun <Contract> collectContractsRecursive(fragmentManager: FragmentManager?, contractClazz: Class<Contract>, contracts: MutableList<Contract>, userVisibleOnly: Boolean) {
            // Children are collected before the fragment itself, so descendants come before their
            // ancestors: if A holds child B and both match, the list is [B, A]. A match does not
            // stop the descent.
            fragmentManager?.fragments?.forEach { fragment ->
                collectContractsRecursive(fragment.childFragmentManager, contractClazz, contracts, userVisibleOnly)
                if (contractClazz.isAssignableFrom(fragment.javaClass) && (!userVisibleOnly || fragment.userVisibleHint)) {
                    contracts.add(fragment as Contract)
                }
            }
        }

        /**
         * Only goes down one level of child fragments, collecting all fragments that can be cast to the specified contract class.
         */
        fun <Contract> getActiveChildContracts(fragment: Fragment?, contractClazz: Class<Contract>, userVisibleOnly: Boolean = false): List<Contract> {
            // Apart from the optional userVisibleHint filter, no lifecycle state is checked;
            // scanning only one level is the sole difference from getChildContracts.
            return if (fragment != null) {
                collectActiveContracts(fragment.childFragmentManager, contractClazz, userVisibleOnly)
            } else {
                emptyList()
            }
        }

        /**
         * Only goes down one level of child fragments, collecting all fragments that can be cast to the specified contract class.
         */
        fun <Contract> getActiveSupportChildContracts(activity: FragmentActivity?, contractClazz: Class<Contract>, userVisibleOnly: Boolean = false): List<Contract> {
            return if (activity != null) {
                collectActiveContracts(activity.supportFragmentManager, contractClazz, userVisibleOnly)
            } else {
                emptyList()
            }
        }

        /**
         * A null manager gives an empty list; the order follows the manager's fragments list.
         */
        fun <Contract> collectActiveContracts(fragmentManager: FragmentManager?, contractClazz: Class<Contract>, userVisibleOnly: Boolean): List<Contract> {
            val contracts = mutableListOf<Contract>()
            if (fragmentManager != null) {
                fragmentManager.fragments?.forEach {
                    if (contractClazz.isAssignableFrom(it.javaClass) && (!userVisibleOnly || it.userVisibleHint)) {
                        contracts.add(it as Contract)
                    }
                }
            }
            return contracts
        }

        fun <Contract> findParentContract(fragment: Fragment?, contractClazz: Class<Contract>): Contract? {
            return if (fragment != null) {
                // Starts at the parent fragment, so the given fragment is never returned even if
                // it matches; for a fragment with no activity, only its parent chain is searched.
                findFragmentOrActivityContract(fragment.parentFragment, fragment.activity, contractClazz)
            } else null
        }

        /**
         * Find the parent activity which matches the specified class.
         */
        fun <Contract> findSupportParentContract(activity: FragmentActivity?, contractClazz: Class<Contract>): Contract? {
            return if (activity != null) {
                // Starts at activity.parent, skipping the given activity itself; with no parent
                // activity the result is null.
                findActivityContract(activity.parent, contractClazz)
            } else null
        }

        /**
         * Find the parent fragment or activity which matches the specified class, or throw
         * a [ClassCastException].
         */
        fun <Contract> requireParentContract(fragment: Fragment?, contractClazz: Class<Contract>): Contract {
            val parent = findParentContract(fragment, contractClazz)
            // Also thrown when fragment is null, since findParentContract then returns null.
            parent ?: throw ClassCastException("There is no parent class that implements ${contractClazz.name}")
            return parent
        }

        /**
         * Find the parent activity which matches the specified class, or throw
         * a [ClassCastException].
         */
        fun <Contract> requireSupportParentContract(activity: FragmentActivity?, contractClazz: Class<Contract>): Contract {
            val parent = findSupportParentContract(activity, contractClazz)
            parent ?: throw ClassCastException("There is no parent class that implements ${contractClazz.name}")
            return parent
        }

        fun <Contract> findActivityContract(activity: Activity?, contractClazz: Class<Contract>): Contract? {
            // The activity itself is tested before its parent, so the nearest matching activity in
            // the chain wins.
            if (activity != null && contractClazz.isAssignableFrom(activity.javaClass)) {
                return (activity as Contract)
            }

            if (activity != null) {
                val parent = activity.parent

                if (parent != null) {
                    return findActivityContract(parent, contractClazz)
                }
            }

            return null
        }

        fun <Contract> findFragmentOrActivityContract(fragment: Fragment?, activity: Activity?, contractClazz: Class<Contract>): Contract? {
            // Fragment ancestors take priority, and the activity is consulted only when no
            // fragment up the chain matches. For child C inside P inside activity X, with P and X
            // both matching, P is returned.
            if (fragment != null && contractClazz.isAssignableFrom(fragment.javaClass)) {
                return (fragment as Contract)
            }

            if (fragment != null) {
                val parent = fragment.parentFragment

                if (parent != null) {
                    return findFragmentOrActivityContract(parent, activity, contractClazz)
                }
            }

            return activity?.let {
                findActivityContract(activity, contractClazz)
            }
        }
    }

    fun toAllActiveChildren(): List<Contract>

    fun toAllChildren(): List<Contract>

    fun toDirectActiveChildren(): List<Contract>

    fun toDirectChildren(): List<Contract>

    fun toParent(): Contract?

    fun toParentOrError(): Contract
}
