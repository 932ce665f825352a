package com.elrara.apps.hairstyle.config;

/**
 * API server host selector, depending on the configuration.
 */
public class ApiHost {

    /**
     * Indexed by ServerConfig.serverIndex, so that value must stay 0 or 1 or class init throws.
     */
    private static final String HOSTS[] = new String[] {
        "hairstyle.example",
        "test.hairstyle.example"
    };

    /** Base URL of the selected API host. */
    public static String baseUrl = "https://" + HOSTS[ServerConfig.serverIndex];
}
