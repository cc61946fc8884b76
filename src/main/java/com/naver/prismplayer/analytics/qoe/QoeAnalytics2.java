/*
 * Declares an empty final class with no fields or methods.
 */
package com.naver.prismplayer.analytics.qoe;

public final class QoeAnalytics2 {

}
