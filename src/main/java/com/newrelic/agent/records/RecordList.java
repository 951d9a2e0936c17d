/*
 * Wraps a FlatBuffers table holding one vector of LabelRecord tables, with indexed access for
 * reading and helpers for building. To build, create the LabelRecords first, gather their offsets
 * into a vector with createRecordsVector, then pass that vector's offset to createRecordList.
 */
package com.newrelic.agent.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RecordList extends Table {

  public static RecordList parse(ByteBuffer _bb) {
    return parseInto(_bb, new RecordList());
  }

  public static RecordList parseInto(ByteBuffer _bb, RecordList obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return obj.reset(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }

  public void init(int _i, ByteBuffer _bb) {
    __reset(_i, _bb);
  }

  public RecordList reset(int offset, ByteBuffer bb) {
    init(offset, bb);
    return this;
  }

  public LabelRecord getRecord(int j) {
    return readRecord(new LabelRecord(), j);
  }

  public LabelRecord readRecord(LabelRecord obj, int j) {
    int o = __offset(4);
    // j must lie between 0 and getRecordsLength() minus 1. Element j is a 4-byte relative offset
    // at the vector start plus j*4, and __indirect turns it into the table position. Passing a
    // reused obj avoids the allocation that getRecord makes.
    return o != 0 ? obj.reset(__indirect(__vector(o) + j * 4), bb) : null;
  }

  public int getRecordsLength() {
    int o = __offset(4);
    return o != 0 ? __vector_len(o) : 0;
  }

  public static int createRecordList(FlatBufferBuilder builder, int recordsOffset) {
    builder.startTable(1);
    addRecords(builder, recordsOffset);
    return endRecordList(builder);
  }

  public static void startRecordList(FlatBufferBuilder builder) {
    builder.startTable(1);
  }

  public static void addRecords(FlatBufferBuilder builder, int records) {
    builder.addOffset(0, records, 0);
  }

  public static int createRecordsVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    // The builder writes from the back of the buffer, so adding offsets last to first leaves
    // data[0] as element 0.
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }

  public static void startRecordsVector(FlatBufferBuilder builder, int numElems) {
    builder.startVector(4, numElems, 4);
  }

  public static int endRecordList(FlatBufferBuilder builder) {
    return builder.endTable();
  }
}
