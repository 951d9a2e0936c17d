/*
 * Reads and writes a FlatBuffers table of four strings (name, label, tag and source) and two
 * 64-bit times. To read, point the object at a table inside a ByteBuffer with parse, parseInto or
 * reset; fields are then read on demand, and absent fields give null or 0. To build, create the
 * strings first, then call createRecord, or startRecord, the add methods and endRecord, in that
 * order. The strings must come first because the builder cannot start one object while a table is
 * still open.
 */
package com.newrelic.agent.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class LabelRecord extends Table {

  public static LabelRecord parse(ByteBuffer _bb) {
    return parseInto(_bb, new LabelRecord());
  }

  public static LabelRecord parseInto(ByteBuffer _bb, LabelRecord obj) {
    // Sets little-endian order on the caller's own buffer, since FlatBuffers data is
    // little-endian. The int at the current position is a relative offset, so adding the position
    // gives the table's absolute start.
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return obj.reset(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }

  public void init(int _i, ByteBuffer _bb) {
    __reset(_i, _bb);
  }

  public LabelRecord reset(int offset, ByteBuffer bb) {
    init(offset, bb);
    return this;
  }

  public String getName() {
    // Vtable slot 4 is field id 0 and each later field is 2 bytes on, so id 5 (end time) sits at
    // 14. A result of 0 means the field was not written, and the getter returns null.
    int o = __offset(4);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public ByteBuffer getNameBytes() {
    // Returns the name's UTF-8 bytes as a view of the buffer without decoding them, or null when
    // the field is absent.
    return __vector_as_bytebuffer(4, 1);
  }

  public String getLabel() {
    int o = __offset(6);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public ByteBuffer getLabelBytes() {
    return __vector_as_bytebuffer(6, 1);
  }

  public String getTag() {
    int o = __offset(8);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public ByteBuffer getTagBytes() {
    return __vector_as_bytebuffer(8, 1);
  }

  public String getSource() {
    int o = __offset(10);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public ByteBuffer getSourceBytes() {
    return __vector_as_bytebuffer(10, 1);
  }

  public long getStartTime() {
    int o = __offset(12);
    return o != 0 ? bb.getLong(o + bb_pos) : 0;
  }

  /**
   * Overwrites the stored value in place. Returns false when the field is absent, which by default
   * includes a start time of 0 passed to addStartTime, because the builder skips values equal to
   * the default 0.
   */
  public boolean setStartTime(long start_time) {
    int o = __offset(12);
    if (o != 0) {
      bb.putLong(o + bb_pos, start_time);
      return true;
    } else {
      return false;
    }
  }

  public long getEndTime() {
    int o = __offset(14);
    return o != 0 ? bb.getLong(o + bb_pos) : 0;
  }

  public boolean setEndTime(long end_time) {
    int o = __offset(14);
    if (o != 0) {
      bb.putLong(o + bb_pos, end_time);
      return true;
    } else {
      return false;
    }
  }

  public static int createRecord(FlatBufferBuilder builder,
                                 int nameOffset,
                                 int labelOffset,
                                 int tagOffset,
                                 int sourceOffset,
                                 long startTime,
                                 long endTime) {
    // The two 8-byte longs are added before the 4-byte offsets, which keeps alignment padding
    // small; the order of adding does not change the field ids.
    builder.startTable(6);
    addEndTime(builder, endTime);
    addStartTime(builder, startTime);
    addSource(builder, sourceOffset);
    addTag(builder, tagOffset);
    addLabel(builder, labelOffset);
    addName(builder, nameOffset);
    return endRecord(builder);
  }

  public static void startRecord(FlatBufferBuilder builder) {
    builder.startTable(6);
  }

  public static void addName(FlatBufferBuilder builder, int name) {
    // An offset equal to the default 0 is left out, so passing 0 leaves the name absent and
    // getName returns null.
    builder.addOffset(0, name, 0);
  }

  public static void addLabel(FlatBufferBuilder builder, int label) {
    builder.addOffset(1, label, 0);
  }

  public static void addTag(FlatBufferBuilder builder, int tag) {
    builder.addOffset(2, tag, 0);
  }

  public static void addSource(FlatBufferBuilder builder, int source) {
    builder.addOffset(3, source, 0);
  }

  public static void addStartTime(FlatBufferBuilder builder, long startTime) {
    builder.addLong(4, startTime, 0);
  }

  public static void addEndTime(FlatBufferBuilder builder, long endTime) {
    builder.addLong(5, endTime, 0);
  }

  public static int endRecord(FlatBufferBuilder builder) {
    // The returned offset is measured from the end of the buffer and is what a parent vector
    // expects, for example through RecordList.createRecordsVector.
    int o = builder.endTable();
    return o;
  }
}
