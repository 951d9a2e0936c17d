package com.newrelic.agent.strings;

import com.newrelic.com.google.a.b;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * BundleList is the collection of Bundles.
 */
public final class BundleList extends com.newrelic.com.google.a.d {
  public static BundleList getRootAsBundleList(ByteBuffer _bb) { return bindRoot(_bb, new BundleList()); }
  public static BundleList bindRoot(ByteBuffer _bb, BundleList bundleList) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    // The stored int is relative to the buffer position. The buffer is switched to little-endian
    // order for the caller as well.
    return bundleList.wrap(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }
  public void reset(int i, ByteBuffer _bb) { b = i; c = _bb; }
  public BundleList wrap(int i, ByteBuffer _bb) { reset(i, _bb); return this; }

  public Bundle2 getBundleAt(int j) { return getBundleAt(new Bundle2(), j); }
  /**
   * j must be below bundleCount(), and each slot is 4 bytes wide. Bundles are reachable only by
   * index; there is no name lookup.
   */
  public Bundle2 getBundleAt(Bundle2 obj, int j) { int o = a(4); return o != 0 ? obj.wrap(b(e(o) + j * 4), c) : null; }

  public int bundleCount() { int o = a(4); return o != 0 ? d(o) : 0; }

  public static int createBundleList(b builder, int bundlesOffset) {
    // The 1 matches the single field, bundles, at index 0, which is read at slot 4.
    builder.g(1);
    BundleList.addBundles(builder, bundlesOffset);
    return BundleList.endBundleList(builder);
  }

  public static void startBundleList(b builder) { builder.g(1); }
  public static void addBundles(b builder, int bundlesOffset) { builder.d(0, bundlesOffset, 0); }
  public static int createBundlesVector(b builder, int[] data) { builder.a(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.e(data[i]); return builder.b(); }
  public static void startBundlesVector(b builder, int numElems) { builder.a(4, numElems, 4); }
  public static int endBundleList(b builder) {
    int o = builder.e();
    return o;
  }
  /**
   * Takes the offset returned by createBundleList or endBundleList.
   */
  public static void finishBundleListBuffer(b builder, int offset) { builder.i(offset); }
}
