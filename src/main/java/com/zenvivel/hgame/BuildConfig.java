package com.zenvivel.hgame;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zenvivel.hgame.ddzz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hdsdk";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String INDEX_URL = "https://portal.example/home/game/appid/103831/gameid/100679/pt/47648/guide/1";
  public static final boolean BAIDU_ENABLE = false;
  public static final String FLAG = "single_game";
  public static final String GAME = "ddzz";
  public static final String GAME_NAME = "刀刀至尊";
  public static final String ORIENTATION = "portrait";
  public static final String PT = "";
  public static final String THIRD_PT = "";
  public static final String GAME_ID = "100679";
  public static final String APP_ID = "104354";
  public static final boolean GDT_ENABLE = false;
  public static final boolean EXT_APK = true;
  public static final String PLUGINS = "[{\"type\":\"login\",\"name\":\"wx\",\"key\":\"YOUR_WX_APP_KEY\",\"id\":\"YOUR_WX_APP_ID\"},{\"type\":\"login\",\"name\":\"qq\",\"key\":\"scheme\",\"id\":\"hdgzytl\"},{\"type\":\"report\",\"name\":\"bd\",\"key\":\"YOUR_BD_KEY\",\"id\":\"YOUR_BD_ID\",\"channel\":\"daodaozhizun\"},{\"type\":\"report\",\"name\":\"tt\",\"key\":\"daodaozhizun\",\"id\":\"YOUR_TT_ID\",\"channel\":\"daodaozhizun\"}]";
}
