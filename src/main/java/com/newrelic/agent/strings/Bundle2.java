package com.newrelic.agent.strings;

import com.newrelic.agent.records.TraceRecord;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Bundle2 extends com.newrelic.com.google.a.d {
  /**
   * Binds to the table found at the buffer's current position. bindRoot also switches the caller's
   * buffer to little-endian order, and that change stays after the call.
   */
  public static Bundle2 getRootAsBundle(ByteBuffer _bb) { return bindRoot(_bb, new Bundle2()); }
  public static Bundle2 bindRoot(ByteBuffer _bb, Bundle2 bundle) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    // The first int at the position is an offset relative to that position. For example, position
    // 8 holding 24 puts the bundle at byte 32.
    return bundle.wrap(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }
  public void reset(int i, ByteBuffer _bb) { b = i; c = _bb; }
  /**
   * Returns this, so one instance can be re-pointed at other bundles without allocating a new one.
   */
  public Bundle2 wrap(int i, ByteBuffer _bb) { reset(i, _bb); return this; }

  public StringIndex getAttributeAt(int j) { return getAttributeAt(new StringIndex(), j); }
  /**
   * j must lie between 0 and attributeCount() minus one, and nothing here checks it. Each element
   * takes 4 bytes, so j = 3 sits 12 bytes into the vector. A zero field offset yields null.
   */
  public StringIndex getAttributeAt(StringIndex obj, int j) { int o = a(4); return o != 0 ? obj.wrap(b(e(o) + j * 4), c) : null; }

  /**
   * An absent vector and an empty vector both give 0.
   */
  public int attributeCount() { int o = a(4); return o != 0 ? d(o) : 0; }

  /**
   * Returns null when the attribute vector is absent; otherwise the result comes from
   * StringIndex.findByKey.
   */
  public StringIndex findAttribute(String search) { int o = a(4); return o != 0 ? StringIndex.findByKey(e(o), search, c) : null; }

  public Counter getCounterAt(int j) { return getCounterAt(new Counter(), j); }
  public Counter getCounterAt(Counter obj, int j) { int o = a(6); return o != 0 ? obj.wrap(b(e(o) + j * 4), c) : null; }

  public int counterCount() { int o = a(6); return o != 0 ? d(o) : 0; }

  public Counter findCounter(String search) { int o = a(6); return o != 0 ? Counter.lookupByName(e(o), search, c) : null; }

  public Ratio getRatioAt(int j) { return getRatioAt(new Ratio(), j); }
  public Ratio getRatioAt(Ratio obj, int j) { int o = a(8); return o != 0 ? obj.wrap(b(e(o) + j * 4), c) : null; }

  public int ratioCount() { int o = a(8); return o != 0 ? d(o) : 0; }

  public Ratio findRatio(String search) { int o = a(8); return o != 0 ? Ratio.lookupByName(e(o), search, c) : null; }

  public Flag getFlagAt(int j) { return getFlagAt(new Flag(), j); }
  public Flag getFlagAt(Flag obj, int j) { int o = a(10); return o != 0 ? obj.wrap(b(e(o) + j * 4), c) : null; }

  public int flagCount() { int o = a(10); return o != 0 ? d(o) : 0; }

  public Flag findFlag(String search) { int o = a(10); return o != 0 ? Flag.lookupByName(e(o), search, c) : null; }

  /**
   * Segments have no name lookup and are reached by index only.
   */
  public TraceRecord getSegmentAt(int j) { return getSegmentAt(new TraceRecord(), j); }
  public TraceRecord getSegmentAt(TraceRecord obj, int j) { int o = a(12); return o != 0 ? obj.wrap(b(e(o) + j * 4), c) : null; }

  public int segmentCount() { int o = a(12); return o != 0 ? d(o) : 0; }

  public Event getEvent() { return getEvent(new Event()); }
  /**
   * Event and timestamp are single tables located from the bundle itself rather than through a
   * vector. Both return null when absent.
   */
  public Event getEvent(Event obj) { int o = a(14); return o != 0 ? obj.wrap(b(o + b), c) : null; }

  public Timestamp getTimestamp() { return getTimestamp(new Timestamp()); }
  public Timestamp getTimestamp(Timestamp obj) { int o = a(16); return o != 0 ? obj.wrap(b(o + b), c) : null; }

  /**
   * The 7 below equals the number of field indices, 0 through 6. Accessor slots follow 4 + 2 ×
   * index; for example, timestamp at index 6 is read at slot 16. Change both together.
   */
  public static int createBundle(com.newrelic.com.google.a.b builder, int attributesOffset, int countersOffset, int ratiosOffset, int flagsOffset, int segmentsOffset, int eventOffset, int timestampOffset) {
    builder.g(7);
    Bundle2.addTimestamp(builder, timestampOffset);
    Bundle2.addEvent(builder, eventOffset);
    Bundle2.addSegments(builder, segmentsOffset);
    Bundle2.addFlags(builder, flagsOffset);
    Bundle2.addRatios(builder, ratiosOffset);
    Bundle2.addCounters(builder, countersOffset);
    Bundle2.addAttributes(builder, attributesOffset);
    return Bundle2.endBundle(builder);
  }

  public static void startBundle(com.newrelic.com.google.a.b builder) { builder.g(7); }
  public static void addAttributes(com.newrelic.com.google.a.b builder, int attributesOffset) { builder.d(0, attributesOffset, 0); }
  /**
   * Walks data from the last element down to index 0. The order of these pushes decides the order
   * getAttributeAt later returns.
   */
  public static int createAttributesVector(com.newrelic.com.google.a.b builder, int[] data) { builder.a(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.e(data[i]); return builder.b(); }
  public static void startAttributesVector(com.newrelic.com.google.a.b builder, int numElems) { builder.a(4, numElems, 4); }
  public static void addCounters(com.newrelic.com.google.a.b builder, int countersOffset) { builder.d(1, countersOffset, 0); }
  public static int createCountersVector(com.newrelic.com.google.a.b builder, int[] data) { builder.a(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.e(data[i]); return builder.b(); }
  public static void startCountersVector(com.newrelic.com.google.a.b builder, int numElems) { builder.a(4, numElems, 4); }
  public static void addRatios(com.newrelic.com.google.a.b builder, int ratiosOffset) { builder.d(2, ratiosOffset, 0); }
  public static int createRatiosVector(com.newrelic.com.google.a.b builder, int[] data) { builder.a(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.e(data[i]); return builder.b(); }
  public static void startRatiosVector(com.newrelic.com.google.a.b builder, int numElems) { builder.a(4, numElems, 4); }
  public static void addFlags(com.newrelic.com.google.a.b builder, int flagsOffset) { builder.d(3, flagsOffset, 0); }
  public static int createFlagsVector(com.newrelic.com.google.a.b builder, int[] data) { builder.a(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.e(data[i]); return builder.b(); }
  public static void startFlagsVector(com.newrelic.com.google.a.b builder, int numElems) { builder.a(4, numElems, 4); }
  public static void addSegments(com.newrelic.com.google.a.b builder, int segmentsOffset) { builder.d(4, segmentsOffset, 0); }
  public static int createSegmentsVector(com.newrelic.com.google.a.b builder, int[] data) { builder.a(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.e(data[i]); return builder.b(); }
  public static void startSegmentsVector(com.newrelic.com.google.a.b builder, int numElems) { builder.a(4, numElems, 4); }
  public static void addEvent(com.newrelic.com.google.a.b builder, int eventOffset) { builder.d(5, eventOffset, 0); }
  public static void addTimestamp(com.newrelic.com.google.a.b builder, int timestampOffset) { builder.d(6, timestampOffset, 0); }
  public static int endBundle(com.newrelic.com.google.a.b builder) {
    int o = builder.e();
    return o;
  }
}
