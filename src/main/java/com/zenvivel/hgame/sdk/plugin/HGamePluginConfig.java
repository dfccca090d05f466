package com.zenvivel.hgame.sdk.plugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which service registered each bridge action.
 */
public class HGamePluginConfig {
    private static final Map<String, String> sActionServices = new HashMap<>();

    public static void registerAction(String service, List<String> actions) {
        for (String action : actions) {
            sActionServices.put(action, service);
        }
    }

    /**
     * Returns null for an action that no plugin registered.
     */
    public static String getService(String action) {
        return sActionServices.get(action);
    }
}
