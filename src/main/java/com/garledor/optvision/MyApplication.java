/*
 * Sets up process-wide state when the app starts: it stores itself as a static context, then
 * initializes xUtils3 in debug mode and registers WeChat and QQ share keys with the Umeng social
 * library.
 */
package com.garledor.optvision;

import android.app.Application;
import android.content.Context;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;

import org.xutils.x;

public class MyApplication extends Application {

    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before initApp, so getAppContext already returns this object while initApp runs;
        // before this line it returns null.
        setAppContext(this);
        initApp();
    }


    protected void initApp() {
        x.Ext.init(this); // 初始化 Xutils3
        x.Ext.setDebug(true);

        // 分享配置
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //微信 appid appsecret
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // QQ和Qzone appid appkey
        Config.DEBUG = true;
    }


    public static Context getAppContext() {
        return sAppContext;
    }

    private static void setAppContext(Context context) {
        sAppContext = context;
    }


}
