/*
 * Binds the lookup contract to one FragmentActivity, forwarding each call to LookUpUtils with the
 * stored contract class and a fixed activeOnly flag. The activity is held weakly, so once it is
 * collected the child lookups return empty lists, toParent returns null and toParentOrError throws
 * ClassCastException.
 */
package com.navercorp.vlogcommon.lookup

import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

class ContractLookUpForActivity<Contract : Any>(
    activity: FragmentActivity,
    private val contractClazz: Class<Contract>
) : ContractLookUp<Contract> {
    private val activityRef = WeakReference<FragmentActivity>(activity)

    override fun toDirectActiveChildren(): List<Contract> {
        return ContractLookUp.LookUpUtils.lookUpDirectChildren(activityRef.get(), contractClazz, true)
    }

    override fun toDirectChildren(): List<Contract> {
        return ContractLookUp.LookUpUtils.lookUpDirectChildren(activityRef.get(), contractClazz, false)
    }

    override fun toAllActiveChildren(): List<Contract> {
        return ContractLookUp.LookUpUtils.lookUpAllChildren(activityRef.get(), contractClazz, true)
    }

    override fun toAllChildren(): List<Contract> {
        return ContractLookUp.LookUpUtils.lookUpAllChildren(activityRef.get(), contractClazz, false)
    }

    override fun toParent(): Contract? {
        // The parent search begins at the activity's parent, not at this activity.
        return ContractLookUp.LookUpUtils.lookUpParent(activityRef.get(), contractClazz)
    }

    override fun toParentOrError(): Contract {
        return ContractLookUp.LookUpUtils.lookUpParentOrError(activityRef.get(), contractClazz)
    }
}
