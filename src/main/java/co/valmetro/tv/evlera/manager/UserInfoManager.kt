/*
 * Keeps one UserInfo in memory for the whole process. setUserInfo derives the login flag, logs the
 * value and replaces the stored instance. initUserInfo resets it through the same path.
 */
package co.valmetro.tv.evlera.manager

import co.valmetro.tv.evlera.data.datasource.remote.model.UserInfo
import co.valmetro.tv.evlera.utility.LogUtil
import co.valmetro.tv.evlera.utility.simpleName

object UserInfoManager {

    private var userInfo = UserInfo()

    fun getUserInfo(): UserInfo {
        return userInfo
    }

    fun setUserInfo(value: UserInfo) {
        // This only ever sets isLogin to true. A value with a null or empty userKey keeps whatever
        // isLogin it already carries.
        if(value.userKey?.isNotEmpty() == true) {
            value.isLogin = true
        }

        LogUtil.i(simpleName, "##### UserInfo value -> $value")
        userInfo =  value
    }

    fun initUserInfo() {
        setUserInfo(UserInfo())
    }
}
