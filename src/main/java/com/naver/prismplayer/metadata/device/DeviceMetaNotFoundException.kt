/*
 * Raised when no device metadata can be found for a model.
 */
package com.naver.prismplayer.metadata.device

class DeviceMetaNotFoundException(message: String) : Exception(message)
