package com.quaranor.jobswork;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quaranor.jobswork";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "personal";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "1.21";
  public static final String WECHART_APP_ID = "YOUR_WECHAT_APP_ID";
  public static final int AccountType = 1;
}
