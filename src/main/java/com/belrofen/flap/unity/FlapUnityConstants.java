package com.belrofen.flap.unity;

/**
 * Constants shared with the Unity side.
 */
public interface FlapUnityConstants {
}
