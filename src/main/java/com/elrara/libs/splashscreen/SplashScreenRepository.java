/*
 * Caches the latest splash entity in private SharedPreferences and decides whether to show it now
 * or wait for the server. load shows a cached, unexpired entity at once and refreshes in the
 * background with no listener. Otherwise it fetches and lets SplashRequestCallback deliver the
 * fresh entity. save and readCache share one preference file and four keys, and isExpired reads
 * the stored time as seconds.
 */
package com.elrara.libs.splashscreen;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lib.base.core.util.ScreenUtils;

public class SplashScreenRepository {
    private Activity activity = null;

    public SplashScreenRepository(Activity activity) {
        this.activity = activity;
    }

    /**
     * 读取缓存的闪屏数据并从服务器刷新
     *
     * @param listener
     */
    public void load(SplashEntityListener listener) {
        if (listener != null) {
            SplashScreenEntity entity = readCache();

            // On first launch the cache gives expiry 0, which counts as expired, so the listener
            // waits for the network result.
            if (entity != null && !isExpired(entity.getExpirationTime())) {
                listener.onSplashLoaded(entity);
                // 后台同步数据
                fetchRemote(null);
            } else {
                // 第一次安装或者超时刷新会走一下
                fetchRemote(listener);
            }
        }
    }

    public void save(SplashScreenEntity entity) {
        SharedPreferences sp = activity.getSharedPreferences("dt_splash_screen", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putString("last_splash_screen_btn_desc", entity.getBtnDesc());
        e.putString("last_splash_screen_btn_link", entity.getBtnLink());
        e.putString("last_splash_screen_btn_img", entity.getImgUrl());
        e.putLong("last_splash_screen_expirationtime", entity.getExpirationTime());
        // commit writes synchronously on the calling thread before returning.
        e.commit();
    }

    public SplashScreenEntity readCache() {
        SharedPreferences sp = activity.getSharedPreferences("dt_splash_screen", Context.MODE_PRIVATE);
        String btnDesc = sp.getString("last_splash_screen_btn_desc", "");
        String btnLink = sp.getString("last_splash_screen_btn_link", "");
        String imgUrl = sp.getString("last_splash_screen_btn_img", "");
        long expirationtime = sp.getLong("last_splash_screen_expirationtime", 0L);
        return new SplashScreenEntity(btnDesc, btnLink, imgUrl, expirationtime);
    }

    private void fetchRemote(SplashEntityListener listener) {
        SplashScreenApi.fetch(activity, screenLevel(), new SplashRequestCallback(this, listener));
    }

    // 过期时间以秒为单位
    boolean isExpired(long expirationTime) {
        // Seconds are scaled to milliseconds to compare with the clock; for example, 1,700,000,000
        // s becomes 1,700,000,000,000 ms.
        return System.currentTimeMillis() > (expirationTime * 1000);
    }

    private String screenLevel() {
        String level = "middle";
        // Integer division truncates. For example, 720x1280 gives 56 ("high"), 720x1200 gives 60
        // ("low"), and 1080x2340 gives 46 ("middle").
        int ratio = ScreenUtils.getScreenWidth(activity) * 100 / ScreenUtils.getScreenHeight(activity);
        switch (ratio) {
            case 60:
                level = "low";
                break;
            case 56:
                level = "high";
                break;
            default:
                level = "middle";
                break;
        }
        return level;
    }
}
