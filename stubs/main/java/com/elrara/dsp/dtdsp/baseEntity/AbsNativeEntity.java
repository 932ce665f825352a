// Stand-in for the DSP ad SDK's native ad entity (no ad network here; no members needed).
package com.elrara.dsp.dtdsp.baseEntity;

public class AbsNativeEntity extends AbsAdEntity {
}
