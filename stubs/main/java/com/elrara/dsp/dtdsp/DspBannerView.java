// Stand-in for the DSP ad SDK's banner view: there is no ad network here, so render() hides the
// view (or, when a test set DspAdConfigCenter.testFill, shows a plain light grey box 50dp high).
package com.elrara.dsp.dtdsp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DspBannerView extends FrameLayout {

    public DspBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void render(int positionId) {
        removeAllViews();
        if (!DspAdConfigCenter.testFill) {
            setVisibility(View.GONE);
            return;
        }
        View box = new View(getContext());
        box.setBackgroundColor(0xFFDDDDDD);
        int height = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        setVisibility(View.VISIBLE);
    }
}
