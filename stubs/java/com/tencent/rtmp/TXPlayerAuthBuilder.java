/*
 * Plain stand-in for Tencent LiteAV (com.tencent.rtmp; the served SDK needs native device libraries, so it is not in the build):
 * the on-demand player's sign-in parameters; the app makes one and sets nothing on it.
 */
package com.tencent.rtmp;

public class TXPlayerAuthBuilder {
}
