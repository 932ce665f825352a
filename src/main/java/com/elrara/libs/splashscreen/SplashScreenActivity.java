/*
 * Base splash screen that subclasses style and route. onCreate binds the views, applies the
 * abstract style hooks, shows an environment label and asks the repository for an advert entity,
 * then schedules a start task that arms the jump timer. The advert path runs through
 * SplashEntityCallback and SplashImageLoadListener, which use the package-visible fields and
 * methods here to hide the default layout and show the scaled advert. SplashJumpHandler reads
 * canJump and getNextActivityClass to leave the screen, and the back key is kept away from the
 * base handling.
 */
package com.elrara.libs.splashscreen;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrara.libs.R;
import com.elrara.libs.common.BaseActivity;
import com.elrara.libs.config.AppConfig;
import com.lib.base.core.util.ScreenUtils;

public abstract class SplashScreenActivity extends BaseActivity {

    /**
     * Default branded layout, hidden once an advert image finishes loading.
     */
    RelativeLayout defaultLayout;

    // 广告类Views
    ImageView advertImage;
    TextView linkText;

    // 默认View
    private ImageView logoImage;
    private TextView appNameText;
    private TextView sloganText;
    private ImageView firstLogo;

    private TextView environmentText;

    // 可以跳转标志
    boolean canJump = true;

    // 闪屏数据监听器
    private SplashEntityListener entityListener = new SplashEntityCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // initViews must run first, because the style hooks and the environment label use the
        // views it finds, and setupViews also starts the advert load.
        initViews();
        setupViews();
        // The start task runs about 100 ms later and arms a 2500 ms timer, so the jump comes
        // roughly 2.6 s after creation.
        scheduleStart();
    }

    private void initViews() {
        defaultLayout = (RelativeLayout) findViewById(R.id.splash_default_layout);

        logoImage = (ImageView) findViewById(R.id.splash_logo_imageview);
        appNameText = (TextView) findViewById(R.id.splash_app_name_textview);
        sloganText = (TextView) findViewById(R.id.splash_slogan_textview);

        advertImage = (ImageView) findViewById(R.id.splash_advert_imageview);
        linkText = (TextView) findViewById(R.id.splash_link_txt);
        environmentText = (TextView) findViewById(R.id.splash_environment_txt);

        firstLogo = (ImageView) findViewById(R.id.splash_first_logo);
    }

    private void setupViews() {
        styleDefaultLayout(defaultLayout);
        styleLogo(logoImage);
        styleTitle(appNameText);
        styleSlogan(sloganText);
        styleFirstLogo(firstLogo);

        showEnvironmentLabel();

        loadSplashEntity();
    }

    private void scheduleStart() {
        new Handler().postDelayed(new SplashStartTask(this), 100);
    }

    final void startJumpTimer() {
        // Message 0 is the only code SplashJumpHandler acts on.
        new SplashJumpHandler(this).sendEmptyMessageDelayed(0, 2500);
    }

    protected abstract void styleLogo(ImageView logoImage);

    protected abstract void styleDefaultLayout(RelativeLayout defaultLayout);

    protected abstract void styleTitle(TextView appNameText);

    protected abstract void styleFirstLogo(ImageView firstLogo);

    protected abstract void styleSlogan(TextView sloganText);

    protected abstract Class<?> getNextActivityClass();

    private void showEnvironmentLabel() {
        // Any value other than 0 shows the test-environment label.
        if (AppConfig.environment == 0) {
            environmentText.setVisibility(View.GONE);
        } else {
            environmentText.setVisibility(View.VISIBLE);
            environmentText.setText("测试环境");
        }
    }

    private void loadSplashEntity() {
        new SplashScreenRepository(this).load(entityListener);
    }

    void showLinkText(String linkText) {
        // 最大只能有10个字
        String str = linkText.length() > 10 ? linkText.substring(0, 10) : linkText;
        this.linkText.setText(str);
    }

    final void setAdClickListener(String btnLink) {
        advertImage.setOnClickListener(new SplashLinkClickListener(this, btnLink));
    }

    void showAdImage(Bitmap bitmap) {
        int bW = bitmap.getWidth();
        int bH = bitmap.getHeight();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Available height leaves out the status bar, so the image is fitted to the area below it.
        int screenHeight = ScreenUtils.getScreenHeight(this) - getStatusBarHeight();

        int newW, newH;

        // Cross-multiplying compares aspect ratios without division. For example, a 1080x1920
        // bitmap on a 720x1200 area gives 2,073,600 versus 1,382,400, so the else branch sets
        // width 720 and height 720*1920/1080=1280, which fills the width and overflows the height.
        if (bW * screenHeight > screenWidth * bH) {
            // 图片太宽 铺满高
            newW = screenHeight * bW / bH;
            newH = screenHeight;
        } else {
            // 图片太长 铺满宽
            newW = screenWidth;
            newH = screenWidth * bH / bW;
        }

        advertImage.getLayoutParams().width = newW;
        advertImage.getLayoutParams().height = newH;
        advertImage.setImageBitmap(bitmap);
    }

    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        Rect rectangle = new Rect();
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(rectangle);
        // The top of the visible frame is the status bar height, but it can be 0 before the window
        // is laid out, so the fallback below is needed.
        statusBarHeight = rectangle.top;

        if (statusBarHeight == 0) {
            int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // If the system dimension is not found, the id is 0 and the height stays 0.
            if (statusBarHeightId > 0)
                statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
        }

        return statusBarHeight;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is not passed to the superclass, so it does not go through the base back
            // handling and the timer decides when the screen closes.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
