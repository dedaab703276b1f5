// Stand-in for the umeng share SDK: registration of the platforms' app keys. The stand-in talks to
// no platform, so the keys are not used.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
