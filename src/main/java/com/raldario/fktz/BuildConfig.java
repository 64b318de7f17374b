package com.raldario.fktz;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
