/*
 * Final class that declares no fields or methods.
 */
package com.naver.prismplayer.ui.render;

public final class RenderHelper {
}
