/*
 * Builds one shared settings object from BuildConfig constants and the installed package's version
 * data, then turns the PLUGINS JSON into typed plugin entries. getInstance creates the object on
 * first use, and the constructor runs initConfigs. initConfigs copies the constants, reads version
 * data through the PackageManager and finally calls parseWithPlugins. Gson maps each JSON object
 * onto MCPluginItem, and each entry is stored in a field chosen by its type and name pair. The
 * isEnable methods decide from those fields whether a feature has its id (and usually its key)
 * set, and the matching getters return that value or an empty string.
 */
package com.zenvivel.hgame;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class MCConfig {
    /**
     * Type and name values are matched exactly and case-sensitively against each parsed entry; a
     * type or name not listed here is skipped.
     */
    private static final String PLUGIN_TYPE_LOGIN = "login";
    private static final String PLUGIN_WX = "wx";
    private static final String PLUGIN_QQ = "qq";
    private static final String PLUGIN_TYPE_PAY = "pay";
    private static final String PLUGIN_TYPE_PUSH = "push";
    private static final String PLUGIN_TYPE_REPORT = "report";
    private static final String PLUGIN_TT = "tt";
    private static final String PLUGIN_GDT = "gdt";
    private static final String PLUGIN_TYPE_ANALYSIS = "analysis";
    private static final String PLUGIN_UMENG = "umeng";
    private static final String PLUGIN_TYPE_SHARE = "share";

    /**
     * These are the values BuildConfig.FLAG can hold; only the game center value is tested, in
     * isGameCenter.
     */
    private static final String MC_FLAG_SINGLE_GAME = "single_game";
    private static final String MC_FLAG_GAME_CENTER = "game_center";

    private String mcGame;

    private String mcName;

    private String mcVersion;

    private String mcVersionCode;

    private String mcGameId;

    private String mcAppId;

    private String mcIndexUrl;

    private String mcPtName;

    private String mcThirdPt;

    private String mcOrientation;

    private String mcFlag;

    private boolean mcExtAPK;

    /**
     * Plugin fields stay null unless PLUGINS has an entry with the matching type and name. If
     * there are duplicates, the last entry in the array wins, because each match overwrites the
     * field.
     */
    private MCPluginItem mcWXLoginPlugin;
    private MCPluginItem mcQQLoginPlugin;

    private MCPluginItem mcWXPayPlugin;

    private MCPluginItem mcUmengPushPlugin;

    private MCPluginItem mcUmengAnalPlugin;

    private MCPluginItem mcQQSharePlugin;

    private MCPluginItem mTTReportItem;

    private MCPluginItem mGDTReportItem;

    /**
     * This is the shared instance, built on the first getInstance call.
     */
    private static MCConfig mInstance;

    /**
     * The context is kept for the PackageManager lookups made during construction.
     */
    private Context mContext;

    /**
     * Later calls return the first instance and ignore their context argument; objects made with
     * the public constructor are separate from this shared one.
     */
    public static MCConfig getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new MCConfig(context);
        }

        return mInstance;
    }

    public MCConfig(Context context) {
        mContext = context;
        initConfigs();
    }

    private void initConfigs() {
        mcGame = BuildConfig.GAME;
        mcName = BuildConfig.GAME_NAME;
        // Version fields come from the installed package, not from BuildConfig.VERSION_NAME. If
        // the lookup fails, mcVersion is an empty string and mcVersionCode is "0".
        mcVersion = getVersionOfMC();
        mcVersionCode = String.valueOf(getVersionCodeOfMC());
        mcGameId = BuildConfig.GAME_ID;
        mcAppId = BuildConfig.APP_ID;
        mcIndexUrl = BuildConfig.INDEX_URL;
        mcPtName = BuildConfig.PT;
        mcThirdPt = BuildConfig.THIRD_PT;
        mcOrientation = BuildConfig.ORIENTATION;
        mcFlag = BuildConfig.FLAG;
        mcExtAPK = BuildConfig.EXT_APK;
        // This runs after the plain fields are set, and it only fills the plugin fields.
        parseWithPlugins();
    }

    private void parseWithPlugins() {
        String mcPlugins = BuildConfig.PLUGINS;
        // An empty PLUGINS string leaves every plugin field null.
        if (TextUtils.isEmpty(mcPlugins)) {
            return;
        }

        Gson gson = new Gson();
        // Gson binds fields by their SerializedName annotations and drops JSON keys that
        // MCPluginItem has no field for, such as channel.
        MCPluginItem[] pluginItems = gson.fromJson(mcPlugins, MCPluginItem[].class);

        // A null result or an empty JSON array leaves every plugin field null.
        if (null == pluginItems || pluginItems.length <=0) {
            return;
        }

        // Example: an entry with type report and name tt lands in mTTReportItem, while one with
        // type report and name bd matches neither branch and is dropped.
        for (MCPluginItem item : pluginItems) {
            if (item.getType().equals(PLUGIN_TYPE_LOGIN)) {
                if (item.getName().equals(PLUGIN_WX)) {
                    mcWXLoginPlugin = item;
                } else if (item.getName().equals(PLUGIN_QQ)) {
                    mcQQLoginPlugin = item;
                }
            } else if (item.getType().equals(PLUGIN_TYPE_ANALYSIS)) {
                if (item.getName().equals(PLUGIN_UMENG)) {
                    mcUmengAnalPlugin = item;
                }
            } else if (item.getType().equals(PLUGIN_TYPE_PAY)) {
                if (item.getName().equals(PLUGIN_WX)) {
                    mcWXPayPlugin = item;
                }
            } else if (item.getType().equals(PLUGIN_TYPE_PUSH)) {
                if (item.getName().equals(PLUGIN_UMENG)) {
                    mcUmengPushPlugin = item;
                }
            } else if (item.getType().equals(PLUGIN_TYPE_SHARE)) {
                if (item.getName().equals(PLUGIN_QQ)) {
                    mcQQSharePlugin = item;
                }
            } else if (item.getType().equals(PLUGIN_TYPE_REPORT)) {
                if (item.getName().equals(PLUGIN_TT)) {
                    mTTReportItem = item;
                } else if (item.getName().equals(PLUGIN_GDT)) {
                    mGDTReportItem = item;
                }
            }
        }
    }

    private String getVersionOfMC() {
        String versionName = "";
        try {
            // Flags 0 asks for no extra PackageInfo data, since only versionName is read.
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    private int getVersionCodeOfMC() {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            // Returns 0 when the package lookup fails, and initConfigs turns that into "0".
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * WX login counts as enabled only when its entry exists and both key and id are non-empty.
     * Otherwise the two getters below return "", never null.
     */
    public boolean isEnableWXLogin() {
        return null != mcWXLoginPlugin && !TextUtils.isEmpty(mcWXLoginPlugin.getKey()) &&
                !TextUtils.isEmpty(mcWXLoginPlugin.getId());
    }

    public String getWXLoginID() {
        return isEnableWXLogin() ? mcWXLoginPlugin.getId() : "";
    }

    public String getWXLoginKey() {
        return isEnableWXLogin() ? mcWXLoginPlugin.getKey() : "";
    }

    /**
     * This follows the same rule as WX login, checking the id and then the key of the pay entry.
     */
    public boolean isEnableWXPay() {
        return null != mcWXPayPlugin && !TextUtils.isEmpty(mcWXPayPlugin.getId()) &&
                !TextUtils.isEmpty(mcWXPayPlugin.getKey());
    }

    public String getWXPayID() {
        return isEnableWXPay() ? mcWXPayPlugin.getId() : "";
    }

    public String getWXPayKey() {
        return isEnableWXPay() ? mcWXPayPlugin.getKey() : "";
    }

    /**
     * Push and analysis use the same rule, each needing its own umeng entry with both id and key
     * non-empty.
     */
    public boolean isEnableUmengPush() {
        return null != mcUmengPushPlugin && !TextUtils.isEmpty(mcUmengPushPlugin.getId()) &&
                !TextUtils.isEmpty(mcUmengPushPlugin.getKey());
    }

    public String getUmengPushID() {
        return isEnableUmengPush() ? mcUmengPushPlugin.getId() : "";
    }

    public String getUmengPushKey() {
        return isEnableUmengPush() ? mcUmengPushPlugin.getKey() : "";
    }

    public boolean isEnableUmengAnalysis() {
        return null != mcUmengAnalPlugin && !TextUtils.isEmpty(mcUmengAnalPlugin.getId()) &&
                !TextUtils.isEmpty(mcUmengAnalPlugin.getKey());
    }

    public String getUmengAnalysisID() {
        return isEnableUmengAnalysis() ? mcUmengAnalPlugin.getId() : "";
    }

    public String getUmengAnalysisKey() {
        return isEnableUmengAnalysis() ? mcUmengAnalPlugin.getKey() : "";
    }

    /**
     * QQ share needs only a non-empty id; its key is not checked.
     */
    public boolean isEnableQQShare() {
        return null != mcQQSharePlugin && !TextUtils.isEmpty(mcQQSharePlugin.getId());
    }

    public String getQQShareID() {
        return isEnableQQShare() ? mcQQSharePlugin.getId() : "";
    }

    public String getMcGame() {
        return mcGame;
    }

    public String getMcName() {
        return mcName;
    }

    public String getMcVersion() {
        return mcVersion;
    }

    public String getMcVersionCode() {
        return mcVersionCode;
    }

    public String getMcGameId() {
        return mcGameId;
    }

    public String getMcAppId() {
        return mcAppId;
    }

    public String getMcIndexUrl() {
        return mcIndexUrl;
    }

    public String getMcPtName() {
        return mcPtName;
    }

    public String getMcThirdPt() {
        return mcThirdPt;
    }

    public String getMcOrientation() {
        return mcOrientation;
    }

    public String getMcFlag() {
        return mcFlag;
    }

    public boolean isMcExtAPK() {
        return mcExtAPK;
    }

    /**
     * Unlike the isEnable checks, this only tests that the QQ login entry exists. It returns the
     * stored id as is, which may be empty or null, and returns "" only when there is no QQ login
     * entry.
     */
    public String getQQLoginScheme() {
        return null == mcQQLoginPlugin ? "" : mcQQLoginPlugin.id;
    }

    /**
     * This is a null-safe comparison of the flag with the game center value; with FLAG set to
     * single_game it returns false.
     */
    public boolean isGameCenter() {
        return null != mcFlag && mcFlag.equals(MC_FLAG_GAME_CENTER);
    }

    /**
     * These setters override values first copied from BuildConfig; later getter calls on this
     * instance see the new value.
     */
    public void setMcAppId(String mcAppId) {
        this.mcAppId = mcAppId;
    }

    public void setMcPtName(String mcPtName) {
        this.mcPtName = mcPtName;
    }

    public void setMcIndexUrl(String mcIndexUrl) {
        this.mcIndexUrl = mcIndexUrl;
    }

    /**
     * Each object is one element of the PLUGINS array. Gson fills it through its fields. The
     * constructor takes its arguments in the order name, type, id, key.
     */
    public static class MCPluginItem {
        @SerializedName("type")
        private String type;

        @SerializedName("name")
        private String name;

        @SerializedName("id")
        private String id;

        @SerializedName("key")
        private String key;

        public MCPluginItem(String name, String type, String id, String key) {
            this.name = name;
            this.type = type;
            this.id = id;
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }
    }
}
