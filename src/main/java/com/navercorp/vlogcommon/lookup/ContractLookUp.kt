/*
 * Finds fragments or activities that implement a given contract type, searching down through
 * FragmentManagers or up through parent fragments and activities. The public LookUpUtils methods
 * take a nullable FragmentActivity or Fragment, pick its supportFragmentManager or
 * childFragmentManager for child searches, and return an empty list or null when given null. Child
 * searches either stop at direct fragments or recurse through every nested childFragmentManager,
 * optionally keeping only fragments whose userVisibleHint is true. Parent searches climb
 * parentFragment links and then the activity parent chain.
 */
package com.navercorp.vlogcommon.lookup

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Direct methods examine only fragments registered in the starting manager, All methods also
 * descend into nested managers, and Active methods keep only fragments whose userVisibleHint is
 * true.
 */
interface ContractLookUp<Contract> {
    fun toDirectActiveChildren(): List<Contract>
    fun toDirectChildren(): List<Contract>

    fun toAllActiveChildren(): List<Contract>
    fun toAllChildren(): List<Contract>

    fun toParent(): Contract?
    fun toParentOrError(): Contract

    object LookUpUtils {
        fun <Contract> lookUpAllChildren(
            activity: FragmentActivity?,
            contractClazz: Class<Contract>,
            activeOnly: Boolean = false
        ): List<Contract> {
            // A null activity, such as one already cleared from a weak reference, gives an empty
            // list rather than an error.
            if (activity != null) return lookUpAllChildren(
                activity.supportFragmentManager,
                contractClazz,
                activeOnly
            )
            return emptyList()
        }

        fun <Contract> lookUpDirectChildren(
            activity: FragmentActivity?,
            contractClazz: Class<Contract>,
            activeOnly: Boolean = false
        ): List<Contract> {
            if (activity != null) return lookUpDirectChildren(
                activity.supportFragmentManager,
                contractClazz,
                activeOnly
            )
            return emptyList()
        }

        fun <Contract> lookUpParent(activity: FragmentActivity?, contractClazz: Class<Contract>): Contract? {
            // The search starts at activity.parent, so the passed activity is never returned even
            // when it implements the contract itself.
            if (activity != null) return lookUpParentRecursive(activity.parent, contractClazz)
            return null
        }

        fun <Contract> lookUpParentOrError(
            activity: FragmentActivity?,
            contractClazz: Class<Contract>
        ): Contract {
            // A null from lookUpParent becomes a ClassCastException naming the contract class; any
            // match is returned unchanged.
            val parent = lookUpParent(activity, contractClazz)
                ?: throw ClassCastException("There is no parent class that implements ${contractClazz.name}")
            return parent
        }

        fun <Contract> lookUpAllChildren(
            fragment: Fragment?,
            contractClazz: Class<Contract>,
            activeOnly: Boolean = false
        ): List<Contract> {
            if (fragment != null) return lookUpAllChildren(
                fragment.childFragmentManager,
                contractClazz,
                activeOnly
            )
            return emptyList()
        }

        fun <Contract> lookUpDirectChildren(
            fragment: Fragment?,
            contractClazz: Class<Contract>,
            activeOnly: Boolean = false
        ): List<Contract> {
            if (fragment != null) return lookUpDirectChildren(
                fragment.childFragmentManager,
                contractClazz,
                activeOnly
            )
            return emptyList()
        }

        fun <Contract> lookUpParent(fragment: Fragment?, contractClazz: Class<Contract>): Contract? {
            // The search starts at parentFragment, skipping the fragment itself, and falls back to
            // the hosting activity. Example: C inside B inside activity A, only A implementing the
            // contract: B is tested, its parentFragment is null, then A matches.
            if (fragment != null) return lookUpParentRecursive(
                fragment.parentFragment,
                fragment.activity,
                contractClazz
            )
            return null
        }

        fun <Contract> lookUpParentOrError(
            fragment: Fragment?,
            contractClazz: Class<Contract>
        ): Contract {
            val parent = lookUpParent(fragment, contractClazz)
                ?: throw ClassCastException("There is no parent class that implements ${contractClazz.name}")
            return parent
        }

        /**
         * Fills output in post-order: a fragment's nested children are added before the fragment
         * itself, so P holding Q, both matching, gives [Q, P]. Recursion happens before the
         * activeOnly filter, so matching children of a fragment whose userVisibleHint is false are
         * still collected.
         */
        private fun <Contract> lookUpChildrenRecursive(
            fragmentManager: FragmentManager?,
            contractClazz: Class<Contract>,
            output: MutableList<Contract>,
            activeOnly: Boolean
        ) {
            if (fragmentManager == null) return

            for (childFragment in fragmentManager.fragments) {
                lookUpChildrenRecursive(
                    childFragment.childFragmentManager,
                    contractClazz,
                    output,
                    activeOnly
                )

                // isAssignableFrom accepts subclasses and implementers at runtime, which is what
                // backs the unchecked cast below, since Contract is erased.
                if (!contractClazz.isAssignableFrom(childFragment.javaClass)) continue
                if (activeOnly && !childFragment.userVisibleHint) continue

                @Suppress("UNCHECKED_CAST")
                output.add(childFragment as Contract)
            }
        }

        /**
         * Tests the activity itself before its parent, so the nearest activity in the chain that
         * implements the contract wins; the walk ends when parent is null.
         */
        private fun <Contract> lookUpParentRecursive(child: Activity?, contractClazz: Class<Contract>): Contract? {
            if (child != null && contractClazz.isAssignableFrom(child.javaClass)) {
                @Suppress("UNCHECKED_CAST")
                return child as Contract
            }

            if (child?.parent != null) {
                return lookUpParentRecursive(child.parent, contractClazz)
            }
            return null
        }

        private fun <Contract> lookUpParentRecursive(
            child: Fragment?,
            parentActivity: Activity?,
            contractClazz: Class<Contract>
        ): Contract? {
            if (child != null && contractClazz.isAssignableFrom(child.javaClass)) {
                @Suppress("UNCHECKED_CAST")
                return child as Contract
            }

            if (child?.parentFragment != null) {
                return lookUpParentRecursive(child.parentFragment, parentActivity, contractClazz)
            }

            // Reached once the fragment chain runs out, including when child was null from the
            // start; here the hosting activity itself is tested before its parents.
            if (parentActivity != null) {
                return lookUpParentRecursive(parentActivity, contractClazz)
            }

            return null
        }

        private fun <Contract> lookUpAllChildren(
            fragmentManager: FragmentManager?,
            contractClazz: Class<Contract>,
            activeOnly: Boolean
        ): List<Contract> {
            val list = mutableListOf<Contract>()
            lookUpChildrenRecursive(fragmentManager, contractClazz, list, activeOnly)
            return list
        }

        private fun <Contract> lookUpDirectChildren(
            fragmentManager: FragmentManager?,
            contractClazz: Class<Contract>,
            activeOnly: Boolean
        ): List<Contract> {
            val list = mutableListOf<Contract>()
            // Unlike the recursive search, only fragments registered directly in this manager are
            // examined, in the manager's order.
            if (fragmentManager == null) return list

            for (childFragment in fragmentManager.fragments) {
                if (!contractClazz.isAssignableFrom(childFragment.javaClass)) continue
                if (activeOnly && !childFragment.userVisibleHint) continue

                @Suppress("UNCHECKED_CAST")
                list.add(childFragment as Contract)
            }
            return list
        }
    }
}
