/*
 * A TV menu screen that shows the user's name and email, swaps two child panes (purchases and
 * Evlera) inside R.id.container, and offers a sign-out entry. Focus landing on a menu entry shows
 * its pane only when that entry matches myViewModel.savedMyPosition; otherwise focus is pushed
 * back to the entry for currentIndex. The key listeners write savedMyPosition before the system
 * moves focus, so the next focus event is accepted. Setup runs in onActivityCreated: data
 * requests, listeners, then a click on purchases. Sign-out asks for confirmation, clears stored
 * login state and relaunches MainActivity.
 */
package co.valmetro.tv.evlera.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.datasource.remote.model.UserInfo
import co.valmetro.tv.evlera.manager.AuthManager
import co.valmetro.tv.evlera.manager.SharedManager
import co.valmetro.tv.evlera.manager.UserInfoManager
import co.valmetro.tv.evlera.presentation.viewmodel.MyViewModel
import co.valmetro.tv.evlera.ui.activity.MainActivity
import co.valmetro.tv.evlera.ui.dialog.DefaultTwoButtonDialog
import co.valmetro.tv.evlera.ui.view.HeaderView

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Menu fragment with two switchable panes (purchases, Evlera) and a sign-out entry, driven by
 * D-pad focus.
 */
class MyFragment : Fragment() {
    /**
     * Callback for moving out of the menu to the right; it fires on a right key-down from
     * purchases or Evlera and after any menu click.
     */
    interface OnKeyEventListener {
        fun onRightKeyEvent()
    }

    /**
     * Assigned by the owner; while it is null, right presses are still consumed and do nothing.
     */
    var onKeyEventListener: OnKeyEventListener? = null

    /**
     * Cast on first use, so it throws if the host activity is not a MainActivity.
     */
    private val mainActivity: MainActivity by lazy { activity as MainActivity }
    private val myViewModel: MyViewModel by viewModel()
    /**
     * These values serve both as menu indices and as the saved positions in MyViewModel; the loop
     * in showHideFragment relies on MY_PURCHASES..MY_EVLERA covering every pane.
     */
    var MY_PURCHASES = 0
    val MY_EVLERA = 1
    val SIGN_OUT = 2
    /**
     * Stays -1 until a click, a focus or showHideFragment sets it; at -1, requestFocusMenu does
     * nothing and requestSelected leaves both entries unselected.
     */
    var currentIndex = -1


    /**
     * Both panes are created once and reused; showHideFragment adds each to the container on first
     * use and then only hides or shows it.
     */
    private var myPurchasesFragment = MyPurchasesFragment()
    private var myEvleraFragment = MyEvleraFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my, container, false)
    }

    /**
     * Runs after onCreateView, so requireView() is valid inside init and initLayout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
        initLayout()
    }


    private fun init() {
        initUserInfo()

        val myViewModel = myViewModel

        myViewModel.requestAllList()
        myViewModel.requestMyEvleraList()
    }

    private fun initLayout() {
        initTextPurchases()
        initTextEvlera()
        initTextSignOut()
        // The click runs onClickMenu, but the focus change fires inside requestFocusFromTouch
        // before savedMyPosition is set to MY_PURCHASES, so the pane shows at that moment only if
        // savedMyPosition already held MY_PURCHASES.
        requireView().findViewById<TextView>(R.id.textPurchases).performClick()
    }

    private fun initTextPurchases() {
        val textPurchases = requireView().findViewById<TextView>(R.id.textPurchases)
        textPurchases.setOnClickListener { onClickMenu(textPurchases, MY_PURCHASES) }
        textPurchases.onFocusChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
            onFocusMenu(hasFocus, MY_PURCHASES)
        }
        textPurchases.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent ->
            when (keyCode) {
                // Purchases is treated as the top entry, so up is consumed and focus stays.
                KeyEvent.KEYCODE_DPAD_UP -> true
                // The position is saved on both key-down and key-up, but only key-down moves focus
                // to the header and consumes the event.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    myViewModel.savedMyPosition = MY_PURCHASES
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        mainActivity.findViewById<HeaderView>(R.id.layoutHeaderView).requestFocusHeader(2)
                        return@setOnKeyListener true
                    }
                    false
                }
                // Not consumed, so the system moves focus; savedMyPosition is preset so that
                // onFocusMenu accepts focus landing on the Evlera entry.
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    myViewModel.savedMyPosition = MY_EVLERA
                    myViewModel.savedMyPurchasedPosition = 1
                    false
                }
                // Right is consumed for both actions so the system never moves focus itself; the
                // listener fires only on key-down, once per press.
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        onKeyEventListener?.onRightKeyEvent()
                    }
                    true
                }
                else -> false
            }
        }
    }

    private fun initTextEvlera() {
        val textEvlera = requireView().findViewById<TextView>(R.id.textEvlera)
        textEvlera.setOnClickListener { onClickMenu(textEvlera, MY_EVLERA) }
        textEvlera.onFocusChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean -> onFocusMenu(hasFocus, MY_EVLERA) }
        textEvlera.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent ->
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    myViewModel.savedMyPosition = MY_EVLERA
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        mainActivity.findViewById<HeaderView>(R.id.layoutHeaderView).requestFocusHeader(2)
                        return@setOnKeyListener true
                    }
                    false
                }
                // Mirrors the down case of purchases: savedMyPosition is preset so that focus
                // landing on purchases passes onFocusMenu.
                KeyEvent.KEYCODE_DPAD_UP -> {
                    myViewModel.savedMyPosition = MY_PURCHASES
                    myViewModel.savedMyweversePosition = 0
                    false
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        onKeyEventListener?.onRightKeyEvent()
                    }
                    true
                }
                else -> false
            }
        }
    }

    private fun initTextSignOut() {
        val textSignOut = requireView().findViewById<TextView>(R.id.textSignOut)
        // Sign-out has no pane, so gaining focus clears both selection highlights and resets the
        // saved sub-positions without changing savedMyPosition.
        textSignOut.onFocusChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (hasFocus) {
                val textPurchases = requireView().findViewById<TextView>(R.id.textPurchases)
                textPurchases.isSelected = false
                val textEvlera = requireView().findViewById<TextView>(R.id.textEvlera)
                textEvlera.isSelected = false

                currentIndex = SIGN_OUT
                myViewModel.savedMyPurchasedPosition = 1
                myViewModel.savedMyweversePosition = 0
            }
        }
        // currentIndex is set before focus is requested, so requestFocusMenu will target sign-out
        // while the dialog is open.
        textSignOut.setOnClickListener { v: View? ->
            currentIndex = SIGN_OUT
            textSignOut.requestFocusFromTouch()
            showSignOutDialog()
        }
        textSignOut.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent? ->
            when (keyCode) {
                // Focus moves manually to textEvlera, with savedMyPosition set first so its pane
                // is shown rather than focus being redirected.
                KeyEvent.KEYCODE_DPAD_UP -> {
                    myViewModel.savedMyPosition = MY_EVLERA
                    requireView().findViewById<TextView>(R.id.textEvlera).requestFocus()
                    requireView().findViewById<TextView>(R.id.textEvlera).requestFocusFromTouch()
                    true
                }
                // Unlike the other entries, this runs on both key-down and key-up and returns
                // false either time.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    myViewModel.savedMyPosition = SIGN_OUT
                    mainActivity.findViewById<HeaderView>(R.id.layoutHeaderView).requestFocusHeader(2)
                    false
                }
                // Sign-out is the last entry, so right and down are swallowed.
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN -> true
                else -> false
            }
        }
    }

    /**
     * Example: savedMyPosition is MY_EVLERA and focus lands on purchases (0); since 0 differs from
     * 1, requestFocusMenu sends focus back to the entry for currentIndex. Losing focus is ignored.
     */
    private fun onFocusMenu(hasFocus: Boolean, menuIndex: Int) {
        if (hasFocus) {
            if (myViewModel.savedMyPosition == menuIndex) {
                showHideFragment(menuIndex)
            } else {
                requestFocusMenu()
            }
        }
    }

    /**
     * Sets savedMyPosition after the focus request, so that request is judged against the previous
     * value.
     */
    internal fun onClickMenu(textView: TextView, menuIndex: Int) {
        textView.requestFocusFromTouch()
        currentIndex = menuIndex
        myViewModel.savedMyPosition = menuIndex
        onKeyEventListener?.onRightKeyEvent()
    }

    private fun initUserInfo() {
        // The email comes from this snapshot, while the name line calls getUserInfo again and
        // formats last name before first name through a string resource.
        val userInfo: UserInfo = UserInfoManager.getUserInfo()

        val textEmail = requireView().findViewById<TextView>(R.id.textEmail)
        textEmail.text = userInfo.email

        val textName = requireView().findViewById<TextView>(R.id.textName)
        textName.text = requireContext().getString(R.string.common_text_name, UserInfoManager.getUserInfo().lastName, UserInfoManager.getUserInfo().firstName)
    }

    internal fun showSignOutDialog() {
        // The top button signs out; the bottom one dismisses and puts focus back on the sign-out
        // entry.
        DefaultTwoButtonDialog.Builder(activity as MainActivity)
            .setTitle(getString(R.string.sign_out_dialog_text_title))
            .setMessage(getString(R.string.sign_out_dialog_text_message))
            .setBtnTop(getString(R.string.sign_out_dialog_text_btn_top))
            .setBtnBottom(getString(R.string.sign_out_dialog_text_btn_bottom))
            .setOnClickListener(object : DefaultTwoButtonDialog.OnClickListener {
                override fun onClickBtnTop() {
                    logout()
                }

                override fun onClickBtnBottom() {
                    requireView().findViewById<TextView>(R.id.textSignOut).requestFocus()
                }
            })
            .create()
            .show()
    }


    /**
     * Clears in-memory user info, the stored token and the last login email (set to ""), then
     * shows a toast before relaunching.
     */
    private fun logout() {
        UserInfoManager.initUserInfo()
        AuthManager.setEmptyToken(requireContext())
        SharedManager.setLastLoginEmail(requireContext(), "")
        mainActivity.showCustomToast(getString(R.string.sign_out_message))
        startActivityMain()
    }

    /**
     * Builds one transaction across both panes. Example index 1: purchases is hidden if visible,
     * Evlera is added if not yet added, then shown; requestSelected runs inside the loop after
     * currentIndex is updated.
     */
    private fun showHideFragment(index: Int) {
        val ft = childFragmentManager.beginTransaction()
        currentIndex = index

        for (i in MY_PURCHASES..MY_EVLERA) {
            val fragment = getFragment(i)
            if (i != index) {
                if (!fragment.isHidden) {
                    ft.hide(fragment)
                }
            } else {
                if (fragment.isAdded) {
                    ft.show(fragment)
                } else {
                    ft.add(R.id.container, fragment)
                    ft.show(fragment)
                }

                requestSelected()
            }
        }

        // commit is asynchronous, so the hide and show take effect on a later main-thread pass.
        ft.commit()
    }

    /**
     * Indices other than 0 and 1 fall back to purchases; showHideFragment passes only
     * MY_PURCHASES..MY_EVLERA.
     */
    private fun getFragment(index: Int): Fragment =
        if (index == MY_PURCHASES) {
            myPurchasesFragment
        } else if (index == MY_EVLERA) {
            myEvleraFragment
        } else {
            myPurchasesFragment
        }

    /**
     * Both highlights are cleared first so that at most one entry is selected; SIGN_OUT or -1
     * leaves none.
     */
    private fun requestSelected() {
        requireView().findViewById<TextView>(R.id.textPurchases).isSelected = false
        requireView().findViewById<TextView>(R.id.textEvlera).isSelected = false
        if (currentIndex == MY_PURCHASES) {
            requireView().findViewById<TextView>(R.id.textPurchases).isSelected = true
        } else if (currentIndex == MY_EVLERA) {
            requireView().findViewById<TextView>(R.id.textEvlera).isSelected = true
        }
    }

    /**
     * Public so the owner can return focus to the last active entry, for example when leaving a
     * pane.
     */
    fun requestFocusMenu() {
        if (currentIndex == MY_PURCHASES) {
            requireView().findViewById<TextView>(R.id.textPurchases).requestFocusFromTouch()
        } else if (currentIndex == MY_EVLERA) {
            requireView().findViewById<TextView>(R.id.textEvlera).requestFocusFromTouch()
        } else if (currentIndex == SIGN_OUT) {
            requireView().findViewById<TextView>(R.id.textSignOut).requestFocusFromTouch()
        }
    }

    private fun startActivityMain() {
        val intent = Intent(activity as Context, MainActivity::class.java)
        // With CLEAR_TOP, an existing MainActivity in the task has the activities above it
        // finished before it receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }
}
