package com.plattysoft.leonids.modifiers;

/**
 * Stand-in for Leonids' {@code ParticleModifier} (not served): what changes a particle over time.
 */
public interface ParticleModifier {
}
