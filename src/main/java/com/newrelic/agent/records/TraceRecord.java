/*
 * Defines a trace table holding timestamp, duration and flags as 64-bit values, host, service,
 * region and version strings, a vector of RecordList tables and a vector of TraceNode tables.
 * Reading starts at parse and walks through getRecord into RecordList and on to LabelRecord.
 * Building goes inside out: strings, child tables and vectors come first. Then the nine fields are
 * set through createTraceRecord or the start, add and end methods. finish comes last so that parse
 * can find this table as the root.
 */
package com.newrelic.agent.records;

import com.newrelic.agent.strings.nodes.TraceNode;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class TraceRecord extends Table {

  public static TraceRecord parse(ByteBuffer _bb) {
    return parseInto(_bb, new TraceRecord());
  }

  public static TraceRecord parseInto(ByteBuffer _bb, TraceRecord obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return obj.reset(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }

  public void init(int _i, ByteBuffer _bb) {
    __reset(_i, _bb);
  }

  public TraceRecord reset(int offset, ByteBuffer bb) {
    init(offset, bb);
    return this;
  }

  public long getTimestamp() {
    int o = __offset(4);
    return o != 0 ? bb.getLong(o + bb_pos) : 0;
  }

  /**
   * Writes only when the timestamp was stored. A zero timestamp given to the builder is left out
   * by default, so in that case this returns false and changes nothing; setDuration and setFlags
   * behave the same way.
   */
  public boolean setTimestamp(long timestamp) {
    int o = __offset(4);
    if (o != 0) {
      bb.putLong(o + bb_pos, timestamp);
      return true;
    } else return false;
  }

  public long getDuration() {
    int o = __offset(6);
    return o != 0 ? bb.getLong(o + bb_pos) : 0;
  }

  public boolean setDuration(long duration) {
    int o = __offset(6);
    if (o != 0) {
      bb.putLong(o + bb_pos, duration);
      return true;
    } else return false;
  }

  public String getHost() {
    int o = __offset(8);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public ByteBuffer getHostBytes() {
    return __vector_as_bytebuffer(8, 1);
  }

  public long getFlags() {
    int o = __offset(10);
    return o != 0 ? bb.getLong(o + bb_pos) : 0;
  }

  public boolean setFlags(long flags) {
    int o = __offset(10);
    if (o != 0) {
      bb.putLong(o + bb_pos, flags);
      return true;
    } else {
      return false;
    }
  }

  public String getService() {
    int o = __offset(12);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public ByteBuffer getServiceBytes() {
    return __vector_as_bytebuffer(12, 1);
  }

  public String getRegion() {
    int o = __offset(14);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public ByteBuffer getRegionBytes() {
    return __vector_as_bytebuffer(14, 1);
  }

  public String getVersion() {
    int o = __offset(16);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public ByteBuffer getVersionBytes() {
    return __vector_as_bytebuffer(16, 1);
  }

  /**
   * Allocates a new RecordList on every call; a loop over many entries can instead pass one object
   * to readRecord.
   */
  public RecordList getRecord(int j) {
    return readRecord(new RecordList(), j);
  }

  public RecordList readRecord(RecordList obj, int j) {
    // Field id 7 maps to vtable offset 4 + 2*7 = 18. When the vector is absent this returns null
    // and getRecordsLength returns 0.
    int o = __offset(18);
    return o != 0 ? obj.reset(__indirect(__vector(o) + j * 4), bb) : null;
  }

  public int getRecordsLength() {
    int o = __offset(18);
    return o != 0 ? __vector_len(o) : 0;
  }

  public TraceNode getNode(int j) {
    return readNode(new TraceNode(), j);
  }

  /**
   * Positions the given TraceNode on element j in the same way readRecord does, so j must stay
   * below getNodesLength().
   */
  public TraceNode readNode(TraceNode obj, int j) {
    int o = __offset(20);
    return o != 0 ? obj.reset(__indirect(__vector(o) + j * 4), bb) : null;
  }

  public int getNodesLength() {
    int o = __offset(20);
    return o != 0 ? __vector_len(o) : 0;
  }

  public static int createTraceRecord(FlatBufferBuilder builder,
                                      long timestamp,
                                      long duration,
                                      int hostOffset,
                                      long flags,
                                      int serviceOffset,
                                      int regionOffset,
                                      int versionOffset,
                                      int recordsOffset,
                                      int nodesOffset) {
    // The longs go first and the 4-byte offsets after, so the 8-byte values stay aligned without
    // extra padding. The count of 9 is the highest field id, 8, plus one.
    builder.startTable(9);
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

  public static void startTraceRecord(FlatBufferBuilder builder) {
    builder.startTable(9);
  }

  public static void addTimestamp(FlatBufferBuilder builder, long timestamp) {
    builder.addLong(0, timestamp, 0);
  }

  public static void addDuration(FlatBufferBuilder builder, long duration) {
    builder.addLong(1, duration, 0);
  }

  public static void addHost(FlatBufferBuilder builder, int hostOffset) {
    builder.addOffset(2, hostOffset, 0);
  }

  public static void addFlags(FlatBufferBuilder builder, long flags) {
    builder.addLong(3, flags, 0);
  }

  public static void addService(FlatBufferBuilder builder, int serviceOffset) {
    builder.addOffset(4, serviceOffset, 0);
  }

  public static void addRegion(FlatBufferBuilder builder, int regionOffset) {
    builder.addOffset(5, regionOffset, 0);
  }

  public static void addVersion(FlatBufferBuilder builder, int versionOffset) {
    builder.addOffset(6, versionOffset, 0);
  }

  public static void addRecords(FlatBufferBuilder builder, int recordsOffset) {
    builder.addOffset(7, recordsOffset, 0);
  }

  /**
   * Uses the same layout as RecordList.createRecordsVector: 4-byte offsets with 4-byte alignment,
   * added in reverse so data[0] becomes element 0.
   */
  public static int createRecordsVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }

  public static void startRecordsVector(FlatBufferBuilder builder, int numElems) {
    // After this call, the caller adds each child offset itself, last element first, then calls
    // builder.endVector() to get the offset for addRecords.
    builder.startVector(4, numElems, 4);
  }

  public static void addNodes(FlatBufferBuilder builder, int nodesOffset) {
    builder.addOffset(8, nodesOffset, 0);
  }

  public static int createNodesVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }

  public static void startNodesVector(FlatBufferBuilder builder, int numElems) {
    builder.startVector(4, numElems, 4);
  }

  public static int endTraceRecord(FlatBufferBuilder builder) {
    return builder.endTable();
  }

  public static void finish(FlatBufferBuilder builder, int offset) {
    // Writes, at the front of the buffer, the root offset pointing at the given table; parse reads
    // it back from the buffer position.
    builder.finish(offset);
  }
}
