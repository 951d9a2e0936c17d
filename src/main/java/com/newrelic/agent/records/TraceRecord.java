package com.newrelic.agent.records;

import com.newrelic.agent.strings.nodes.TraceNode;
import com.newrelic.com.google.a.b;
import com.newrelic.com.google.a.d;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class TraceRecord extends d {

  public static TraceRecord parse(ByteBuffer _bb) {
    return parseInto(_bb, new TraceRecord());
  }

  /**
   * Only this path sets little-endian order. reset and init keep the buffer's existing order,
   * which the long getters and setters then use.
   */
  public static TraceRecord parseInto(ByteBuffer _bb, TraceRecord obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return obj.reset(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }

  public void init(int _i, ByteBuffer _bb) {
    b = _i;
    c = _bb;
  }

  public TraceRecord reset(int offset, ByteBuffer bb) {
    init(offset, bb);
    return this;
  }

  /**
   * Returns 0 for an absent field as well as for a stored 0. The same holds for getDuration and
   * getFlags.
   */
  public long getTimestamp() {
    int o = a(4);
    return o != 0 ? c.getLong(o + b) : 0;
  }

  /**
   * Writes into the buffer in place only if the field exists. It returns false and changes nothing
   * when it doesn't.
   */
  public boolean setTimestamp(long timestamp) {
    int o = a(4);
    if (o != 0) {
      c.putLong(o + b, timestamp);
      return true;
    } else return false;
  }

  public long getDuration() {
    int o = a(6);
    return o != 0 ? c.getLong(o + b) : 0;
  }

  public boolean setDuration(long duration) {
    int o = a(6);
    if (o != 0) {
      c.putLong(o + b, duration);
      return true;
    } else return false;
  }

  public String getHost() {
    int o = a(8);
    return o != 0 ? c(o + b) : null;
  }

  public ByteBuffer getHostBytes() {
    return a(8, 1);
  }

  public long getFlags() {
    int o = a(10);
    return o != 0 ? c.getLong(o + b) : 0;
  }

  public boolean setFlags(long flags) {
    int o = a(10);
    if (o != 0) {
      c.putLong(o + b, flags);
      return true;
    } else {
      return false;
    }
  }

  public String getService() {
    int o = a(12);
    return o != 0 ? c(o + b) : null;
  }

  public ByteBuffer getServiceBytes() {
    return a(12, 1);
  }

  public String getRegion() {
    int o = a(14);
    return o != 0 ? c(o + b) : null;
  }

  public ByteBuffer getRegionBytes() {
    return a(14, 1);
  }

  public String getVersion() {
    int o = a(16);
    return o != 0 ? c(o + b) : null;
  }

  public ByteBuffer getVersionBytes() {
    return a(16, 1);
  }

  /**
   * Allocates a new RecordList on every call. In a loop, use readRecord with a reused object
   * instead.
   */
  public RecordList getRecord(int j) {
    return readRecord(new RecordList(), j);
  }

  /**
   * j is not checked here, so keep 0 <= j < getRecordsLength(). Elements are 4 bytes apart; j = 3
   * reads the entry 12 bytes in. Returns null when the records field is absent.
   */
  public RecordList readRecord(RecordList obj, int j) {
    int o = a(18);
    return o != 0 ? obj.reset(b(e(o) + j * 4), c) : null;
  }

  public int getRecordsLength() {
    int o = a(18);
    return o != 0 ? d(o) : 0;
  }

  public TraceNode getNode(int j) {
    return readNode(new TraceNode(), j);
  }

  /**
   * Same rules as readRecord: keep j below getNodesLength(), and expect null when the field is
   * absent.
   */
  public TraceNode readNode(TraceNode obj, int j) {
    int o = a(20);
    return o != 0 ? obj.reset(b(e(o) + j * 4), c) : null;
  }

  /**
   * Returns 0 when the field is absent, so a loop bounded by it runs zero times.
   */
  public int getNodesLength() {
    int o = a(20);
    return o != 0 ? d(o) : 0;
  }

  public static int createTraceRecord(b builder,
                                      long timestamp,
                                      long duration,
                                      int hostOffset,
                                      long flags,
                                      int serviceOffset,
                                      int regionOffset,
                                      int versionOffset,
                                      int recordsOffset,
                                      int nodesOffset) {
    builder.g(9);
    addFlags(builder, flags);
    addDuration(builder, duration);
    addTimestamp(builder, timestamp);
    addNodes(builder, nodesOffset);
    addRecords(builder, recordsOffset);
    addVersion(builder, versionOffset);
    addRegion(builder, regionOffset);
    addService(builder, serviceOffset);
    addHost(builder, hostOffset);
    return endTraceRecord(builder);
  }

  public static void startTraceRecord(b builder) {
    builder.g(9);
  }

  public static void addTimestamp(b builder, long timestamp) {
    builder.a(0, timestamp, 0);
  }

  public static void addDuration(b builder, long duration) {
    builder.a(1, duration, 0);
  }

  public static void addHost(b builder, int hostOffset) {
    builder.d(2, hostOffset, 0);
  }

  public static void addFlags(b builder, long flags) {
    builder.a(3, flags, 0);
  }

  public static void addService(b builder, int serviceOffset) {
    builder.d(4, serviceOffset, 0);
  }

  public static void addRegion(b builder, int regionOffset) {
    builder.d(5, regionOffset, 0);
  }

  public static void addVersion(b builder, int versionOffset) {
    builder.d(6, versionOffset, 0);
  }

  public static void addRecords(b builder, int recordsOffset) {
    builder.d(7, recordsOffset, 0);
  }

  /**
   * data.length serves as both the count and the loop bound, so they always agree. Elements are
   * pushed last to first, and an empty array pushes nothing.
   */
  public static int createRecordsVector(b builder, int[] data) {
    builder.a(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.e(data[i]);
    return builder.b();
  }

  public static void startRecordsVector(b builder, int numElems) {
    builder.a(4, numElems, 4);
  }

  public static void addNodes(b builder, int nodesOffset) {
    builder.d(8, nodesOffset, 0);
  }

  public static int createNodesVector(b builder, int[] data) {
    builder.a(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.e(data[i]);
    return builder.b();
  }

  public static void startNodesVector(b builder, int numElems) {
    builder.a(4, numElems, 4);
  }

  public static int endTraceRecord(b builder) {
    return builder.e();
  }

  public static void finish(b builder, int offset) {
    builder.i(offset);
  }
}
