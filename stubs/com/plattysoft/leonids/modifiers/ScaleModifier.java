package com.plattysoft.leonids.modifiers;

/**
 * Stand-in for Leonids' {@code ScaleModifier} (not served): scales particles from initialValue to
 * finalValue between startMilis and endMilis; the stand-in renderer draws nothing.
 */
public class ScaleModifier implements ParticleModifier {

    public ScaleModifier(float initialValue, float finalValue, long startMilis, long endMilis) {
    }
}
