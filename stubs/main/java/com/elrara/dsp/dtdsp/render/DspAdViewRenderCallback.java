// Stand-in for the DSP ad SDK's render callback (no ad network here).
package com.elrara.dsp.dtdsp.render;

import com.elrara.dsp.dtdsp.baseEntity.AbsAdEntity;

public interface DspAdViewRenderCallback {

    void onRenderSucc(AbsAdEntity entity);

    void onRenderFail();
}
