// Stand-in for the umeng share SDK: its global settings.
package com.umeng.socialize;

public class Config {

    /** Logging switch of the SDK; the stand-in logs nothing, so it is only stored. */
    public static boolean DEBUG = false;
}
