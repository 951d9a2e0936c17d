package com.newrelic.agent.records;

import com.newrelic.com.google.a.b;
import com.newrelic.com.google.a.d;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RecordList extends d {

  public static RecordList parse(ByteBuffer _bb) {
    return parseInto(_bb, new RecordList());
  }

  public static RecordList parseInto(ByteBuffer _bb, RecordList obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return obj.reset(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }

  public void init(int _i, ByteBuffer _bb) {
    b = _i;
    c = _bb;
  }

  public RecordList reset(int offset, ByteBuffer bb) {
    init(offset, bb);
    return this;
  }

  public LabelRecord getRecord(int j) {
    return readRecord(new LabelRecord(), j);
  }

  /**
   * j is not checked against getRecordsLength(). With 4 bytes per element, j = 2 reads 8 bytes
   * into the vector. Passing a reused obj avoids one allocation per element.
   */
  public LabelRecord readRecord(LabelRecord obj, int j) {
    int o = a(4);
    return o != 0 ? obj.reset(b(e(o) + j * 4), c) : null;
  }

  /**
   * Returns 0 when the records field is absent, the same result as an empty list.
   */
  public int getRecordsLength() {
    int o = a(4);
    return o != 0 ? d(o) : 0;
  }

  public static int createRecordList(b builder, int recordsOffset) {
    builder.g(1);
    addRecords(builder, recordsOffset);
    return endRecordList(builder);
  }

  public static void startRecordList(b builder) {
    builder.g(1);
  }

  public static void addRecords(b builder, int records) {
    builder.d(0, records, 0);
  }

  /**
   * The count comes from data.length, so it always matches the number of elements pushed. They are
   * pushed from the last index down to 0.
   */
  public static int createRecordsVector(b builder, int[] data) {
    builder.a(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.e(data[i]);
    return builder.b();
  }

  public static void startRecordsVector(b builder, int numElems) {
    builder.a(4, numElems, 4);
  }

  public static int endRecordList(b builder) {
    return builder.e();
  }
}
