package com.elrara.apps.hairstyle.config;

/**
 * Environment configuration flags.
 *
 */
public class ServerConfig {

    /**
     * Index of the API host in use.
     * 0 - production server
     * 1 - testing server
     */
    public static int serverIndex = 0;

    /**
     * Debug flag.
     */
    public static boolean debugEnabled = false;

}
