package com.navercorp.vlogcommon.extension

import androidx.activity.OnBackPressedCallback
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.navercorp.vlogcommon.lookup.ContractLookUp
import com.navercorp.vlogcommon.lookup.ContractLookUpForFragment

/**
 * FragmentManager 객체에 대한 Extension 함수를 모아놓은 이곳.
 */

fun Fragment.addBackPressCallback(handle: () -> Unit) {
    // The fragment is the lifecycle owner, so the callback is dropped when the fragment is
    // destroyed. It is enabled from the start and takes every back press while active.
    this.requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handle()
        }
    })
}

/**
 * 지정한 타입의 프래그먼트들을 리스트로 취합하기 위한 Helper 함수
 *
 * @return 검색된 객체들의 리스트
 *
 * @see find
 * @see findById
 */
inline fun <reified T : Fragment> FragmentManager.find(): List<T> {
    val result = mutableListOf<T>()
    // Only fragments added directly to this manager are checked, not those in child managers.
    this.fragments.forEach {
        if (it is T) {
            result.add(it)
        }
    }
    return result
}

/**
 * FragmentManager 를 통해 아이디와 매칭되는 프래그먼트 객체를 리턴하는 함수
 *
 * @param id 검색 대상 fragment 에 대한 식별자 값
 *
 * @return find 함수를 통해 찾은 fragment 객체
 *
 * @see find
 * @see findByTag
 */
inline fun <reified T : Fragment> FragmentManager.findById(@IdRes id: Int): T? {
    // Null is returned both when no fragment has the id and when it is not a T.
    return this.findFragmentById(id) as? T
}

/**
 * FragmentManager 를 통해 태그와 매칭되는 프래그먼트 객체를 리턴하는 함수
 *
 * @param tag 검색 대상 fragment 에 대한 태그 값
 *
 * @return find 함수를 통해 찾은 fragment 객체
 *
 * @see find
 * @see findById
 */
inline fun <reified T : Fragment> FragmentManager.findByTag(tag: String): T? {
    return this.findFragmentByTag(tag) as? T
}

/**
 * FragmentManager 에서 특정 프래그먼트에 대한 아이디를 찾을 수 있는지에 대한 Helper 함수
 *
 * @return id 식별자에 대한 정보가 있으면 true, 없으면 false
 */
fun FragmentManager.hasId(@IdRes id: Int): Boolean {
    return this.findById<Fragment>(id) != null
}

/**
 * FragmentManager 에서 특정 프래그먼트에 대한 태그를 찾을 수 있는지에 대한 Helper 함수
 *
 * @return tag 식별자에 대한 정보가 있으면 true, 없으면 false
 */
fun FragmentManager.hasTag(tag: String): Boolean {
    return this.findByTag<Fragment>(tag) != null
}

/**
 * FragmentTransaction 에 대한 작업을 처리하는 Helper 함수
 *
 * @param addToBackStack 백스택 추가 여부
 * @param name 백스택에 추가될 항목의 명칭
 * @param func 수행할 작업 로직
 */
inline fun FragmentManager.inTransaction(
        addToBackStack: Boolean = false,
        name: String? = null,
        func: FragmentTransaction.() -> FragmentTransaction
) {
    // func must return the transaction it was given. commit() is asynchronous and throws if called
    // after the host's state has been saved.
    if (addToBackStack) {
        beginTransaction().func().addToBackStack(name).commit()
    } else {
        beginTransaction().func().commit()
    }
}

/**
 * Fragment 에 대한 Activity 화면 유지 여부를 설정하는 처리를 하는 Helper 메소드.
 *
 * @param onOff 화면 유지 여부
 *
 * @see FragmentActivity.keepScreenOnOff
 * @see Fragment.keepScreenOnOff
 */
fun Fragment.keepScreenOnOff(onOff: Boolean) {
    // Does nothing while the fragment is not attached to an activity.
    this.activity?.keepScreenOnOff(onOff)
}

inline fun <reified T> Fragment.lookUp(): ContractLookUp<T> {
    return ContractLookUpForFragment(this, T::class.java)
}

/**
 * FragmentManager 에 대해서, 특정한 타입의 Fragment 객체에 대해서 모두 삭제하도록 Trasaction 처리를 하는 함수
 *
 * @return 수행 작업이 있었으면 true, 없으면 false
 */
inline fun <reified T : Fragment> FragmentManager.remove(): Boolean {
    val foundFragments = mutableListOf<Fragment>()
    // commitCount always equals foundFragments.size.
    val commitCount = this.fragments.let { fragments ->
        var size = 0
        fragments.forEach {
            if (it is T) {
                size++
                foundFragments.add(it)
            }
        }
        size
    }
    val transaction = this.beginTransaction()
    foundFragments.forEach {
        transaction.remove(it)
    }
    // The transaction is committed even when no fragment matched.
    transaction.commit()
    return commitCount != 0
}
