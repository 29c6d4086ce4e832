/*
 * Empty subclass that inherits all behavior from UnityPlayerNativeActivity unchanged.
 */
package com.velnora.boloyo.heroreturn;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
