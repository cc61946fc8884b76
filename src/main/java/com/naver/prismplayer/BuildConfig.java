package com.naver.prismplayer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
