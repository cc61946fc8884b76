package com.naver.prismplayer.metadata

/**
 * The type of a metadata entry: a name such as "com.navercorp.nmss.timestamp" or an ID3 frame id.
 */
typealias MetaType = String
