package com.naver.prismplayer.ui

import android.graphics.SurfaceTexture
import android.view.Surface

/**
 * Surface에 [SharedSurface]를 unwrap후 입력된 [tag]에 대해 [SharedSurface.decrementRefCount]를 수행한다.
 */
fun Surface.applySurfaceTag(tag:String?=null) {
    (this as? SharedSurface)?.decrementRefCount(tag)
}

fun SurfaceTexture.toSharedSurface(): SharedSurface? = SharedSurface.findBySurfaceTexture(this)

/**
 * Surface 에 대해 [Surface]인경우 그대로 반환, [SharedSurface]인경우 unwrap 후 [Tag]를 추가
 */
fun Surface.unwrapSurface(tag:String?=null) : Surface? {
    // Only a SharedSurface has its ref count incremented under the tag; any other Surface is
    // returned unchanged.
    return  if(this is SharedSurface){
        this.incrementRefCount(tag)
    }else{
       this
    }
}
