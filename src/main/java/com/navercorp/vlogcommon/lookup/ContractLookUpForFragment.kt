/*
 * Binds the lookup contract to one Fragment, forwarding each call to LookUpUtils with the stored
 * contract class and a fixed activeOnly flag. Child searches use the fragment's
 * childFragmentManager. The fragment is held weakly, so after collection lookups return empty
 * lists or null, and toParentOrError throws ClassCastException.
 */
package com.navercorp.vlogcommon.lookup

import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

class ContractLookUpForFragment<Contract>(
    fragment: Fragment,
    private val contractClazz: Class<Contract>) : ContractLookUp<Contract> {

    private val fragmentRef = WeakReference<Fragment>(fragment)

    override fun toDirectActiveChildren(): List<Contract> {
        return ContractLookUp.LookUpUtils.lookUpDirectChildren(fragmentRef.get(), contractClazz, true)
    }

    override fun toDirectChildren(): List<Contract> {
        return ContractLookUp.LookUpUtils.lookUpDirectChildren(fragmentRef.get(), contractClazz, false)
    }

    override fun toAllActiveChildren(): List<Contract> {
        return ContractLookUp.LookUpUtils.lookUpAllChildren(fragmentRef.get(), contractClazz, true)
    }

    override fun toAllChildren(): List<Contract> {
        return ContractLookUp.LookUpUtils.lookUpAllChildren(fragmentRef.get(), contractClazz, false)
    }

    override fun toParent(): Contract? {
        // Searches parent fragments first, then the hosting activity and its parents, skipping
        // this fragment itself.
        return ContractLookUp.LookUpUtils.lookUpParent(fragmentRef.get(), contractClazz)
    }

    override fun toParentOrError(): Contract {
        return ContractLookUp.LookUpUtils.lookUpParentOrError(fragmentRef.get(), contractClazz)
    }
}
