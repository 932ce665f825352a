package com.elrara.libs.config;

/**
 * Server settings shared by the libraries: the environment (0 is production), the base URL that
 * the libraries' paths are joined to, and the app id sent with every request.
 */
public class AppConfig {

    public static int environment = 0;
    public static String baseUrl = "";
    public static String appId = "";

    /**
     * A request built before this call sends an empty appId.
     */
    public static void init(int environment, String baseUrl, String appId) {
        AppConfig.environment = environment;
        AppConfig.baseUrl = baseUrl;
        AppConfig.appId = appId;
    }
}
