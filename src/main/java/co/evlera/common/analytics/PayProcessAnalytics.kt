/*
 * Turns user actions in the payment flow into analytics events. Each public method builds one
 * PayProcessEventProperty from its arguments and a fixed action id, then passes it to the injected
 * analyticsManager through a single setCallback call. The methods share no state and can be called
 * in any order. They differ only in the action id and in which of postId, productId and payMethod
 * they fill in.
 */
package co.evlera.common.analytics

import co.valmetro.evlera.base.android.manager.ManagerInitializer
import co.evlera.common.analytics.model.AnalyticsKeys
import co.evlera.common.analytics.model.PayProcessEventProperty
import javax.inject.Inject

/**
 * Every event built here goes to this one manager, so replacing the injected instance changes
 * where all payment-flow events are sent.
 */
class PayProcessAnalytics @Inject constructor(
    private val analyticsManager: ManagerInitializer,
) {

    // region Public
    fun viewPage(pageId: String) {
        // Unlike the other methods, this action id is the plain string "view" rather than one
        // built by joinWithDots. No post or product fields are passed.
        analyticsManager.setCallback(
            PayProcessEventProperty(actionId = "view", currPageId = pageId)
        )
    }

    /**
     * The action id is built from three parts. clickCheckAddInfo and clickProductOption use the
     * same first and last parts, so only the middle part tells these steps apart.
     */
    fun clickAgree(pageId: String, postId: String) {
        analyticsManager.setCallback(
            PayProcessEventProperty(
                actionId = AnalyticsKeys.joinWithDots("click", "agree", "next"),
                currPageId = pageId,
                postId = postId,
            )
        )
    }

    /**
     * Like clickAgree, this records only the page and the post.
     */
    fun clickCheckAddInfo(pageId: String, postId: String) {
        analyticsManager.setCallback(
            PayProcessEventProperty(
                actionId = AnalyticsKeys.joinWithDots("click", "check_add_info", "next"),
                currPageId = pageId,
                postId = postId,
            )
        )
    }

    /**
     * This is the first method here that also records productId and payMethod along with the page
     * and post.
     */
    fun clickProductOption(pageId: String, postId: String, productId: String, payMethod: String) {
        analyticsManager.setCallback(
            PayProcessEventProperty(
                actionId = AnalyticsKeys.joinWithDots("click", "product_option", "next"),
                currPageId = pageId,
                postId = postId,
                productId = productId,
                payMethod = payMethod,
            )
        )
    }

    /**
     * clickPayJelly and clickPayJellyWithOption differ only in the middle part of the action id,
     * and both end in "confirm".
     */
    fun clickPayJelly(pageId: String, postId: String, productId: String, payMethod: String) {
        analyticsManager.setCallback(
            PayProcessEventProperty(
                actionId = AnalyticsKeys.joinWithDots("click", "pay_jelly", "confirm"),
                currPageId = pageId,
                postId = postId,
                productId = productId,
                payMethod = payMethod,
            )
        )
    }

    /**
     * It takes the same four arguments as clickPayJelly, and each one is stored under the same
     * property name.
     */
    fun clickPayJellyWithOption(
        pageId: String,
        postId: String,
        productId: String,
        payMethod: String,
    ) {
        analyticsManager.setCallback(
            PayProcessEventProperty(
                actionId = AnalyticsKeys.joinWithDots("click", "pay_jelly_with_option", "confirm"),
                currPageId = pageId,
                postId = postId,
                productId = productId,
                payMethod = payMethod,
            )
        )
    }

    /**
     * It shares the first two parts with clickPayJelly but ends in "go_jelly_pay_term" instead of
     * "confirm". The two events can be told apart only by that last part.
     */
    fun clickPayJellyTerm(pageId: String, postId: String, productId: String, payMethod: String) {
        analyticsManager.setCallback(
            PayProcessEventProperty(
                actionId = AnalyticsKeys.joinWithDots("click", "pay_jelly", "go_jelly_pay_term"),
                currPageId = pageId,
                postId = postId,
                productId = productId,
                payMethod = payMethod,
            )
        )
    }

    /**
     * This is the term-link counterpart of clickPayJellyWithOption, with "go_jelly_pay_term" in
     * place of "confirm".
     */
    fun clickPayJellyWithOptionTerm(
        pageId: String,
        postId: String,
        productId: String,
        payMethod: String,
    ) {
        analyticsManager.setCallback(
            PayProcessEventProperty(
                actionId = AnalyticsKeys.joinWithDots("click", "pay_jelly_with_option", "go_jelly_pay_term"),
                currPageId = pageId,
                postId = postId,
                productId = productId,
                payMethod = payMethod,
            )
        )
    }

    /**
     * Only the page and the post are attached, with no product or payment method, even though it
     * follows the payment steps that do record them.
     */
    fun clickInsufficientJelly(pageId: String, postId: String) {
        analyticsManager.setCallback(
            PayProcessEventProperty(
                actionId = AnalyticsKeys.joinWithDots("click", "insufficient_jelly", "go_charge"),
                currPageId = pageId,
                postId = postId,
            )
        )
    }
}
