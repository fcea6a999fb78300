package com.soldevel.love;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.soldevel.love";
  public static final String BUILD_TYPE = "release";
  public static final String FLURRY_KEY = "YOUR_FLURRY_KEY";
  public static final String IRONSOURCE_APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
  public static final String SKU_PRO_INAPP = "message_pro_upgrade";
  public static final String SKU_PRO_SUB_MONTHLY = "sku_pro_sub_monthly";
  public static final String SKU_PRO_SUB_YEARLY = "sku_pro_sub_yearly";
  public static final int VERSION_CODE = 18;
  public static final String VERSION_NAME = "5.3";
  public static final String PP_URL = "http://studio.example/#portfolio";
  public static final String REMOTE_CONF_URL = "https://config-store.example/love/love-2.0.bs";
}
