/*
 * Choices for how an error is shown to the user: toast, error page or alert.
 */
package com.navercorp.vlogviewer

enum class VlogErrorNotiType {
    TOAST,
    ERROR_PAGE,
    ALERT
}
