/*
 * Joins AudioCloudParams and RetryPolicy into one parameter type for download calls.
 */
package com.naver.prismplayer.offline

import com.naver.prismplayer.api.audioplatform.AudioCloudParams

interface DownloadParams : AudioCloudParams, RetryPolicy
