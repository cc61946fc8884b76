/*
 * Maps each component data type to a layout resource and builds the matching view holder for it.
 * getComponentViewType returns the layout id itself as the view type. onCreateViewHolder inflates
 * that id and switches on it again to pick the holder class, so the two when blocks must list the
 * same layouts. Any type without a layout or a holder becomes a VlogDummyViewHolder on the dummy
 * layout instead of failing.
 */
package com.navercorp.vlogviewer.ui.component

import android.view.LayoutInflater
import android.view.View
import com.navercorp.vlogcommon.data.models.VlogCustomData
import com.navercorp.vlogcommon.data.models.components.DateLayoutType
import com.navercorp.vlogcommon.data.models.components.VlogBlogCustomData
import com.navercorp.vlogcommon.data.models.components.VlogBookCustomData
import com.navercorp.vlogcommon.data.models.components.VlogDateCustomData
import com.navercorp.vlogcommon.data.models.components.VlogMovieCustomData
import com.navercorp.vlogcommon.data.models.components.VlogNewsCustomData
import com.navercorp.vlogcommon.data.models.components.VlogOglinkCustomData
import com.navercorp.vlogcommon.data.models.components.VlogPlaceCustomData
import com.navercorp.vlogcommon.data.models.components.VlogShoppingCustomData
import com.navercorp.vlogcommon.data.models.components.VlogVibeCustomData
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.ui.VlogComponentLayerView
import timber.log.Timber

class VlogComponentAdapter : VlogComponentLayerView.ComponentAdapter() {

  /**
   * The first matching is check wins. Date data picks one of two layouts by comparing its layout
   * field with DateLayoutType.TYPE1.type, and any other value goes to type2. Data of any unlisted
   * type returns -1.
   */
  override fun getComponentViewType(data: VlogCustomData): Int {
    return when {
      data is VlogBlogCustomData -> R.layout.vlogcommon_component_blog
      data is VlogBookCustomData -> R.layout.vlogcommon_component_book
      data is VlogDateCustomData ->
        if (data.layout == DateLayoutType.TYPE1.type) R.layout.vlogcommon_component_date_type1
        else R.layout.vlogcommon_component_date_type2
      data is VlogMovieCustomData -> R.layout.vlogcommon_component_movie
      data is VlogNewsCustomData -> R.layout.vlogcommon_component_news
      data is VlogOglinkCustomData -> R.layout.vlogcommon_component_link
      data is VlogPlaceCustomData -> R.layout.vlogcommon_component_location
      data is VlogShoppingCustomData -> R.layout.vlogcommon_component_shopping
      data is VlogVibeCustomData -> R.layout.vlogcommon_component_vibe
      else -> -1
    }
  }

  override fun onCreateViewHolder(
    componentLayerView: VlogComponentLayerView,
    componentType: Int
  ): VlogComponentLayerView.ComponentViewHolder<*> {
    val view: View
    // Inflating -1, or any id that is not a layout, throws. The catch turns such types into a
    // dummy holder, logs the exception only at debug level and does not rethrow it.
    try {
      view = LayoutInflater.from(componentLayerView.context).inflate(componentType, componentLayerView, false)
    } catch (e: Exception) {
      Timber.d("Specified component type is not implemented yet. $componentType")
      val view = LayoutInflater.from(componentLayerView.context)
        .inflate(R.layout.vlogcommon_component_dummy_temp, componentLayerView, false)
      return VlogDummyViewHolder(view)
    }
    // Both date layouts share one holder, which binds to whichever of the two layouts was
    // inflated.
    val viewHolder: VlogComponentLayerView.ComponentViewHolder<*> = when (componentType) {
      R.layout.vlogcommon_component_blog -> VlogBlogComponentViewHolder(view)
      R.layout.vlogcommon_component_book -> VlogBookComponentViewHolder(view)
      R.layout.vlogcommon_component_movie -> VlogMovieComponentViewHolder(view)
      R.layout.vlogcommon_component_news -> VlogNewsComponentViewHolder(view)
      R.layout.vlogcommon_component_link -> VlogLinkComponentViewHolder(view)
      R.layout.vlogcommon_component_location -> VlogLocationComponentViewHolder(view)
      R.layout.vlogcommon_component_shopping -> VlogShoppingComponentViewHolder(view)
      R.layout.vlogcommon_component_date_type1,
      R.layout.vlogcommon_component_date_type2,
        -> VlogDateComponentViewHolder(view)

      R.layout.vlogcommon_component_vibe -> VlogVibeComponentViewHolder(view)
      else -> {
        // This branch is reached when the id inflated but has no holder here. The inflated view is
        // dropped and the dummy layout is inflated in its place.
        Timber.d("Specified view holder is not implemented yet. $componentType")
        val dummyView = LayoutInflater.from(componentLayerView.context)
          .inflate(R.layout.vlogcommon_component_dummy_temp, componentLayerView, false)
        VlogDummyViewHolder(dummyView)
      }
    }
    return viewHolder
  }
}
