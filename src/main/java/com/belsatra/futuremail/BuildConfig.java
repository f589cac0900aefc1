package com.belsatra.futuremail;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LOG_DEBUG = false;
  public static final String APPLICATION_ID = "com.belsatra.futuremail.jgqq";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "productVivo";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "3.7.1";
  // Fields from build type: release
  public static final String myPackgeName = "com.belsatra.futuremail.jgqq";
  public static final int targetSdkVersion = 26;
}
