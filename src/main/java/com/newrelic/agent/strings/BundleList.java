/*
 * Wraps the root table of a finished buffer: a single vector of Bundle2 tables. Readers bind the
 * root and then index into the bundles. Writers build each bundle, gather the offsets into a
 * vector with createBundlesVector, create the list table, and finish the buffer with
 * finishBundleListBuffer.
 */
package com.newrelic.agent.strings;

import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * BundleList is the collection of Bundles.
 */
public final class BundleList extends com.google.flatbuffers.Table {
  public static BundleList getRootAsBundleList(ByteBuffer _bb) { return bindRoot(_bb, new BundleList()); }
  public static BundleList bindRoot(ByteBuffer _bb, BundleList bundleList) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    // The first 4 bytes after the position hold the root table offset, which
    // finishBundleListBuffer writes.
    return bundleList.wrap(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }
  public void reset(int i, ByteBuffer _bb) { __reset(i, _bb); }
  public BundleList wrap(int i, ByteBuffer _bb) { reset(i, _bb); return this; }

  public Bundle2 getBundleAt(int j) { return getBundleAt(new Bundle2(), j); }
  /**
   * Each entry is a 4-byte offset to a bundle table; j must stay below bundleCount, because no
   * bound is checked.
   */
  public Bundle2 getBundleAt(Bundle2 obj, int j) { int o = __offset(4); return o != 0 ? obj.wrap(__indirect(__vector(o) + j * 4), bb) : null; }

  public int bundleCount() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }

  public static int createBundleList(FlatBufferBuilder builder, int bundlesOffset) {
    builder.startTable(1);
    BundleList.addBundles(builder, bundlesOffset);
    return BundleList.endBundleList(builder);
  }

  public static void startBundleList(FlatBufferBuilder builder) { builder.startTable(1); }
  public static void addBundles(FlatBufferBuilder builder, int bundlesOffset) { builder.addOffset(0, bundlesOffset, 0); }
  public static int createBundlesVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startBundlesVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endBundleList(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  /**
   * This must be the last builder call: finish writes the root offset that getRootAsBundleList
   * reads back.
   */
  public static void finishBundleListBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
