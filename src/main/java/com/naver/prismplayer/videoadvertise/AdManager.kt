package com.naver.prismplayer.videoadvertise

/** The loaded ads of a request, handed to [VideoAdController.VideoAdListener.onEvent]. */
interface AdManager
