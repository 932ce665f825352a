// Stand-in for the DSP ad SDK's base ad entity (no ad network here; no members needed).
package com.elrara.dsp.dtdsp.baseEntity;

public abstract class AbsAdEntity {
}
