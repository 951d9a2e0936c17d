/*
 * Reads and writes a bundle table in a little-endian FlatBuffers buffer. The table holds five
 * vectors (attributes, counters, ratios, flags and segments) plus an Event and a Timestamp
 * sub-table. A reader is bound to a table position, and each accessor looks its field up in the
 * vtable, returning null or 0 when the field is absent. The find methods hand the binary search to
 * the element classes. To write a bundle, build every child object and vector first, then open the
 * table, add the offsets and end it, or call createBundle to do all of that at once.
 */
package com.newrelic.agent.strings;

import com.newrelic.agent.records.TraceRecord;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Bundle2 extends com.google.flatbuffers.Table {
  public static Bundle2 getRootAsBundle(ByteBuffer _bb) { return bindRoot(_bb, new Bundle2()); }
  public static Bundle2 bindRoot(ByteBuffer _bb, Bundle2 bundle) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    // The buffer begins with a 4-byte offset to the root table, relative to the current position:
    // with position 8 and a stored 24, the table is wrapped at 32. The order must be set to
    // little-endian first, because FlatBuffers stores every scalar that way.
    return bundle.wrap(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }
  /**
   * Rebinds this view to another table position, so one instance can be reused across elements
   * instead of allocating a new one each time.
   */
  public void reset(int i, ByteBuffer _bb) { __reset(i, _bb); }
  public Bundle2 wrap(int i, ByteBuffer _bb) { reset(i, _bb); return this; }

  public StringIndex getAttributeAt(int j) { return getAttributeAt(new StringIndex(), j); }
  /**
   * Vtable offset 4 is field 0. The vector holds 4-byte offsets, so element j sits j*4 bytes past
   * the vector start, and __indirect follows it to the table. j is not checked against
   * attributeCount, so callers keep it in 0..count-1.
   */
  public StringIndex getAttributeAt(StringIndex obj, int j) { int o = __offset(4); return o != 0 ? obj.reset(__indirect(__vector(o) + j * 4), bb) : null; }

  /**
   * An absent vector reads as zero elements rather than null.
   */
  public int attributeCount() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }

  /**
   * StringIndex does the lookup over the raw vector position, so the attributes must have been
   * written in key order; returns null when the vector is absent.
   */
  public StringIndex findAttribute(String search) { int o = __offset(4); return o != 0 ? StringIndex.findByKey(__vector(o), search, bb) : null; }

  public Counter getCounterAt(int j) { return getCounterAt(new Counter(), j); }
  public Counter getCounterAt(Counter obj, int j) { int o = __offset(6); return o != 0 ? obj.wrap(__indirect(__vector(o) + j * 4), bb) : null; }

  public int counterCount() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }

  /**
   * Counter.lookupByName binary-searches by name, so the counters vector must have been written
   * sorted by name.
   */
  public Counter findCounter(String search) { int o = __offset(6); return o != 0 ? Counter.lookupByName(__vector(o), search, bb) : null; }

  public Ratio getRatioAt(int j) { return getRatioAt(new Ratio(), j); }
  public Ratio getRatioAt(Ratio obj, int j) { int o = __offset(8); return o != 0 ? obj.wrap(__indirect(__vector(o) + j * 4), bb) : null; }

  public int ratioCount() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }

  public Ratio findRatio(String search) { int o = __offset(8); return o != 0 ? Ratio.lookupByName(__vector(o), search, bb) : null; }

  public Flag getFlagAt(int j) { return getFlagAt(new Flag(), j); }
  public Flag getFlagAt(Flag obj, int j) { int o = __offset(10); return o != 0 ? obj.wrap(__indirect(__vector(o) + j * 4), bb) : null; }

  public int flagCount() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }

  public Flag findFlag(String search) { int o = __offset(10); return o != 0 ? Flag.lookupByName(__vector(o), search, bb) : null; }

  public TraceRecord getSegmentAt(int j) { return getSegmentAt(new TraceRecord(), j); }
  public TraceRecord getSegmentAt(TraceRecord obj, int j) { int o = __offset(12); return o != 0 ? obj.reset(__indirect(__vector(o) + j * 4), bb) : null; }

  public int segmentCount() { int o = __offset(12); return o != 0 ? __vector_len(o) : 0; }

  public Event getEvent() { return getEvent(new Event()); }
  /**
   * The event slot holds an offset relative to the slot itself, which __indirect(o + bb_pos)
   * resolves to the sub-table; returns null when the bundle was built without an event.
   */
  public Event getEvent(Event obj) { int o = __offset(14); return o != 0 ? obj.wrap(__indirect(o + bb_pos), bb) : null; }

  public Timestamp getTimestamp() { return getTimestamp(new Timestamp()); }
  public Timestamp getTimestamp(Timestamp obj) { int o = __offset(16); return o != 0 ? obj.wrap(__indirect(o + bb_pos), bb) : null; }

  /**
   * All seven arguments are offsets returned by earlier builder calls. The strings, vectors and
   * sub-tables behind them must be finished before the table is opened here, because the builder
   * cannot nest object construction. An offset of 0 equals the default and is left out, so that
   * field later reads as absent.
   */
  public static int createBundle(com.google.flatbuffers.FlatBufferBuilder builder, int attributesOffset, int countersOffset, int ratiosOffset, int flagsOffset, int segmentsOffset, int eventOffset, int timestampOffset) {
    // 7 is the field count: slots 0..6 map to the vtable offsets 4..16 that the readers above use.
    builder.startTable(7);
    Bundle2.addTimestamp(builder, timestampOffset);
    Bundle2.addEvent(builder, eventOffset);
    Bundle2.addSegments(builder, segmentsOffset);
    Bundle2.addFlags(builder, flagsOffset);
    Bundle2.addRatios(builder, ratiosOffset);
    Bundle2.addCounters(builder, countersOffset);
    Bundle2.addAttributes(builder, attributesOffset);
    return Bundle2.endBundle(builder);
  }

  public static void startBundle(com.google.flatbuffers.FlatBufferBuilder builder) { builder.startTable(7); }
  public static void addAttributes(com.google.flatbuffers.FlatBufferBuilder builder, int attributesOffset) { builder.addOffset(0, attributesOffset, 0); }
  /**
   * The builder writes back to front, so elements are added from last to first, which leaves
   * data[0] first in the finished vector. Each element is a 4-byte offset with 4-byte alignment.
   */
  public static int createAttributesVector(com.google.flatbuffers.FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  /**
   * In the manual form, the caller then adds numElems offsets in reverse order and closes the
   * vector with builder.endVector().
   */
  public static void startAttributesVector(com.google.flatbuffers.FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static void addCounters(com.google.flatbuffers.FlatBufferBuilder builder, int countersOffset) { builder.addOffset(1, countersOffset, 0); }
  public static int createCountersVector(com.google.flatbuffers.FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startCountersVector(com.google.flatbuffers.FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static void addRatios(com.google.flatbuffers.FlatBufferBuilder builder, int ratiosOffset) { builder.addOffset(2, ratiosOffset, 0); }
  public static int createRatiosVector(com.google.flatbuffers.FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startRatiosVector(com.google.flatbuffers.FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static void addFlags(com.google.flatbuffers.FlatBufferBuilder builder, int flagsOffset) { builder.addOffset(3, flagsOffset, 0); }
  public static int createFlagsVector(com.google.flatbuffers.FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startFlagsVector(com.google.flatbuffers.FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static void addSegments(com.google.flatbuffers.FlatBufferBuilder builder, int segmentsOffset) { builder.addOffset(4, segmentsOffset, 0); }
  public static int createSegmentsVector(com.google.flatbuffers.FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startSegmentsVector(com.google.flatbuffers.FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static void addEvent(com.google.flatbuffers.FlatBufferBuilder builder, int eventOffset) { builder.addOffset(5, eventOffset, 0); }
  public static void addTimestamp(com.google.flatbuffers.FlatBufferBuilder builder, int timestampOffset) { builder.addOffset(6, timestampOffset, 0); }
  public static int endBundle(com.google.flatbuffers.FlatBufferBuilder builder) {
    // The returned table offset is what goes into BundleList's bundles vector.
    int o = builder.endTable();
    return o;
  }
}
