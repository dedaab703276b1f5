/*
 * Holds app-wide constants: a debug flag, a connect timeout, a default page size and the server
 * host.
 */
package com.garledor.optvision.utils;

public class Config {
    public static final boolean IS_DEBUG = true;
    /**
     * 1000 * 10 milliseconds, which is ten seconds.
     */
    public static final int DEFULT_CONNECT_TIMEOUT = 1000 * 10;
    public static final int DEFULT_PAGE = 20;

    public static final String SERVER_HOST = "203.0.113.10";

}
