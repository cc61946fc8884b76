/*
 * Robolectric tests for VlogTutorialIndicator: whether its right button is enabled while pages
 * remain after the current one of a five-page ViewPager, and whether both side buttons still have
 * images after a click listener is set. Views are found by id in the indicator and checked
 * directly.
 */
package com.navercorp.vlogcommon.customview

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.navercorp.vlogcommon.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VlogTutorialIndicatorTest {

    @Test
    fun theRightButtonStaysEnabledWhileLaterPagesRemain() {
        val context = RuntimeEnvironment.getApplication()
        // The adapter has just enough to exist: five pages, each a plain empty view.
        val pager = ViewPager(context).apply {
            adapter = object : PagerAdapter() {
                override fun getCount() = 5
                // instantiateItem returns the page view itself as its key, so identity is the
                // match.
                override fun isViewFromObject(view: View, obj: Any) = view === obj
                override fun instantiateItem(container: ViewGroup, position: Int): Any =
                    View(context).also { container.addView(it) }
                override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
                    container.removeView(obj as View)
            }
        }
        val indicator = VlogTutorialIndicator(context)
        // The page count given here matches the adapter's five pages.
        indicator.setupWithViewPager(pager, 5)

        // Page 2 of pages 0 to 4 still has pages 3 and 4 after it, so the right button must stay
        // enabled.
        pager.currentItem = 2

        assertTrue(indicator.findViewById<View>(R.id.tutorialIndicatorRight).isEnabled)
    }

    @Test
    fun theSideButtonsKeepTheirDefaultImages() {
        val indicator = VlogTutorialIndicator(RuntimeEnvironment.getApplication())
        // The listener does nothing, so only the change setupSideButton makes to the buttons is
        // checked.
        indicator.setupSideButton(object : VlogTutorialIndicator.SideButtonClickListener {
            override fun onLeftButtonClick() {}
            override fun onRightButtonClick() {}
        })

        // Setting the listener must not clear either button's image.
        assertNotNull(indicator.findViewById<ImageView>(R.id.tutorialIndicatorLeft).drawable)
        assertNotNull(indicator.findViewById<ImageView>(R.id.tutorialIndicatorRight).drawable)
    }
}
