package com.naver.prismplayer.ui.component.tv

import app.ui.util.centerDistance
import app.ui.util.createRect
import app.ui.util.intersects

/**
 * 이 레이아웃에서 가장 넓이가 넓은 카메라 뷰를 리턴.
 */
internal fun MultiViewTvLayout.findLargestCameraView(): MultiViewTvLayout.CameraBounds? {
  // Returns null when there are no camera views; ties go to the first view with that area.
  return cameraViews.maxByOrNull { it.bounds.width() * it.bounds.height() }
}

/**
 * 이 레이아웃에서 [id]에 해당하는 카메라 뷰와 (left,right,up,down)에 따라 중심 거리가 가장 가까운 뷰를 리턴
 */
internal fun MultiViewTvLayout.findNeighborCameraView(id: String, left: Boolean = false, right: Boolean = false, up: Boolean = false, down: Boolean = false): MultiViewTvLayout.CameraBounds? {
  val cameraViews = this.cameraViews
  val cameraView =
      cameraViews.firstOrNull { it.id == id } ?: return null // 대상인 아이디가 대상 카메라가 없으면 null 리턴

  val others = cameraViews.filter { it.id != id }

  // 찾을 대상이 2개면 하나만 찾으면 됨.
  val target = when {
    // Only the first true flag is used, checked in the order left, right, up, down. The camera's
    // bounds are stretched to the far edge in that direction.
    left -> cameraView.bounds.createRect(left = 0)
    right -> cameraView.bounds.createRect(right = Int.MAX_VALUE / 2)
    up -> cameraView.bounds.createRect(top = 0)
    down -> cameraView.bounds.createRect(bottom = Int.MAX_VALUE / 2)
    else -> return null
  }

  // Only views that overlap this strip count as neighbours, so a view that is only diagonally
  // offset is never picked.
  val neighbours = others.filter { it.bounds.intersects(target) }
  // Null when no view overlaps the strip; ties go to the earlier view.
  return neighbours.minByOrNull { it.bounds.centerDistance(cameraView.bounds) }

}
