/*
 * Splash screen that fills in the styling hooks of SplashScreenActivity and names MainActivity as
 * the screen to open next. The background is white, and the title and slogan share the text1
 * colour and the text_xl size. The first-logo hook is left empty. onCreate sets up the ad
 * configuration after the base class has run.
 */
package com.elrara.apps.hairstyle.splashscreen;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrara.apps.hairstyle.MainActivity;
import com.elrara.apps.hairstyle.R;
import com.elrara.apps.hairstyle.config.ServerConfig;
import com.elrara.dsp.dtdsp.DspAdConfigCenter;
import com.elrara.libs.splashscreen.SplashScreenActivity;

public class WelcomeActivity extends SplashScreenActivity {

    @Override
    protected Class<?> getNextActivityClass() {
        return MainActivity.class;
    }

    @Override
    protected void styleDefaultLayout(RelativeLayout view) {
        view.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void styleLogo(ImageView view) {
        view.setImageResource(R.drawable.icon_welcome_logo);
    }

    @Override
    protected void styleFirstLogo(ImageView view) {
    }

    @Override
    protected void styleTitle(TextView view) {
        view.setText(R.string.app_name);
        view.setTextColor(getResources().getColor(R.color.text1));
        // getDimension already returns pixels, so the size is applied in pixel units rather than
        // sp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_xl));
    }

    @Override
    protected void styleSlogan(TextView view) {
        view.setText(R.string.slogan);
        view.setTextColor(getResources().getColor(R.color.text1));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_xl));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the application context, which outlives this splash screen, and takes debug mode
        // from ServerConfig.debugEnabled.
        DspAdConfigCenter.init(getApplicationContext(), false, ServerConfig.debugEnabled);
    }
}
