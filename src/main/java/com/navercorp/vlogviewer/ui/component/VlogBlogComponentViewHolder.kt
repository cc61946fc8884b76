/*
 * Binds blog component data into the blog layout through view binding and recolors it on request.
 * bindToView fills the author icon, blog name and post title, and applyComponentColor tints the
 * container background and both text views. The two overrides touch separate properties, so either
 * can run first.
 */
package com.navercorp.vlogviewer.ui.component

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import com.navercorp.vlogcommon.data.models.components.VlogBlogCustomData
import com.navercorp.vlogcommon.databinding.VlogcommonComponentBlogBinding
import com.navercorp.vlogcommon.util.bindRoundImageViewWithResourceId
import com.navercorp.vlogcommon.util.bindRoundImageViewWithUri
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.ui.VlogComponentLayerView
import com.navercorp.vlogviewer.ui.VlogUiContext

class VlogBlogComponentViewHolder(itemView: View) :
  VlogComponentLayerView.ComponentViewHolder<VlogBlogCustomData>(itemView) {

  // ***** 뷰 *****
  private var binding: VlogcommonComponentBlogBinding =
    VlogcommonComponentBlogBinding.bind(itemView)

  // ***** 오버라이드 메소드  *****

  override fun applyComponentColor(backgroundColor: Int, contentColor: Int) {
    binding.apply {
      // SRC_IN keeps the drawable's shape and alpha but replaces its pixels with backgroundColor.
      container.background.colorFilter =
        PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)
      tvBlogName.setTextColor(contentColor)
      tvBlogContents.setTextColor(contentColor)
    }
  }

  override fun bindToView(data: VlogBlogCustomData, dataContext: VlogUiContext?) {
    binding.apply {
      // isBlank treats an empty or whitespace-only string as missing, so the bundled profile image
      // is set directly and no load is attempted.
      if (data.userImage.isBlank()) {
        ivBloggerIcon.bindRoundImageViewWithResourceId(R.drawable.vlogcommon_img_profile)
      } else {
        // 이미지 로드 실패 시 기본 프로필 이미지로 대체
        ivBloggerIcon.bindRoundImageViewWithUri(data.userImage, onLoadFailed = {
          ivBloggerIcon.bindRoundImageViewWithResourceId(R.drawable.vlogcommon_img_profile)
        })
      }

      tvBlogName.text = data.blogName
      tvBlogContents.text = data.title
    }
  }
}
