// Stand-in for the DSP ad SDK's icon-and-text ad view: there is no ad network here, so render()
// reports a failure (or, when a test set DspAdConfigCenter.testFill, success with an empty entity).
package com.elrara.dsp.dtdsp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.elrara.dsp.dtdsp.baseEntity.AbsNativeEntity;
import com.elrara.dsp.dtdsp.render.DspAdViewRenderCallback;

public class DspIconDescView extends FrameLayout {

    public DspIconDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void render(int positionId, DspAdViewRenderCallback callback) {
        if (callback == null) {
            return;
        }
        if (DspAdConfigCenter.testFill) {
            callback.onRenderSucc(new AbsNativeEntity());
        } else {
            callback.onRenderFail();
        }
    }
}
