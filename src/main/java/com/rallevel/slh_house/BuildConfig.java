package com.rallevel.slh_house;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.rallevel.slh_house";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "c_Prod";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "3.2.0";
  public static final String BASE_URL = "http://service.example";
  public static final String PARTNER_URL = "https://service.example/api/";
}
