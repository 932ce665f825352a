/*
 * Home screen that wires its buttons, promo image and ad container to one shared MainClickListener
 * and routes push and fetched links through LinkRouter. onCreate reads the promo flag before
 * binding views because setupListeners uses it, and views must be bound before listeners are
 * attached. Each resume registers the activity with the online-config observable and destroy
 * removes it, and every config update re-runs refreshAdVisibility. The back key needs two presses
 * within two seconds to finish.
 */
package com.elrara.apps.hairstyle;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elrara.apps.hairstyle.push.PushPrefs;
import com.elrara.dsp.dtdsp.DspIconDescView;
import com.elrara.libs.online.OnlineConfig;
import com.elrara.libs.online.UpgradeManager;
import com.elrara.libs.push.PushJumpHandleActivity;
import com.elrara.libs.session.SessionTracker;
import com.common.base.util.toast.ToastUtils;
import com.infra.lib.common.util.AppUtil;

import java.util.Observable;
import java.util.Observer;

public class MainActivity extends PushJumpHandleActivity implements Observer {

    private ImageView promoImage;
    private View leftButton;
    private View rightButton;
    private FrameLayout adContainer;

    /**
     * Window in milliseconds within which a second back press finishes the activity.
     */
    private final long backPressIntervalMs = 2000;
    private boolean promoEnabled;
    private View.OnClickListener clickListener = new MainClickListener(this);
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        loadPromoState();
        bindViews();
        setupListeners();

        SessionTracker.start(this);

        PushPrefs.saveLastOpenTime(this, System.currentTimeMillis());

        UpgradeManager.checkUpgrade(this);

        // Only when PromoManager.isEnabled with argument 2 returns false does the activity fetch a
        // link, which PushLinkListener passes to LinkRouter.
        if (!com.elrara.libs.promo.PromoManager.isEnabled(this, 2)) {
            new com.elrara.libs.link.LinkFetcher(this).fetch(new PushLinkListener(this));
        }

    }

    private void loadPromoState() {
        promoEnabled = com.elrara.libs.promo.PromoManager.isEnabled(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpgradeManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UpgradeManager.onResume();
        SessionTracker.refresh(getApplicationContext());
        com.elrara.libs.online.ConfigObservable.getInstance().addObserver(this);
    }

    @Override
    protected void handlePushJump(String pushUrl) {
        LinkRouter.handleLink(this, pushUrl);
    }

    private void bindViews() {
        leftButton = findViewById(R.id.hairstyle_set_button);
        rightButton = findViewById(R.id.hs_love_test_btn);
        adContainer = (FrameLayout) findViewById(R.id.hairstyle_set_ad);
        promoImage = (ImageView) findViewById(R.id.hairstyle_promo);
    }

    private void setupListeners() {
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);

        refreshAdVisibility();
        if (promoEnabled) {
            promoImage.setVisibility(View.VISIBLE);
            promoImage.setOnClickListener(clickListener);
        } else {
            promoImage.setVisibility(View.GONE);
        }

        renderIconAd();
    }

    /**
     * Shows the ad container unless this build's channel is in the blocked-channel list from
     * online config. It runs at setup and on each config update, so the container can toggle while
     * the screen is open.
     */
    private void refreshAdVisibility() {
        String channel = AppUtil.getChannel(this);
        boolean shouldShow = !OnlineConfig.getBlockedChannels(this).contains(channel);
        if (shouldShow) {
            adContainer.setVisibility(View.VISIBLE);
            adContainer.setOnClickListener(clickListener);
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    private void renderIconAd() {
        DspIconDescView iconDescView = (DspIconDescView) findViewById(R.id.gdt_icon_desc);
        iconDescView.render(10, new AdRenderListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            // Example: with the last press at 10000 ms, a press at 11500 ms falls within 2000 ms
            // and finishes. A press at 12500 ms instead shows the toast again and restarts the
            // window.
            if (now - lastBackPressTime > backPressIntervalMs) {
                lastBackPressTime = now;
                ToastUtils.show(this, "再按一次退出" + getString(R.string.app_name));
                return true;
            }

            // After finish, the key event still goes on to the superclass handler.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void update(Observable observable, Object o) {
        refreshAdVisibility();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.elrara.libs.online.ConfigObservable.getInstance().deleteObserver(this);
    }
}
