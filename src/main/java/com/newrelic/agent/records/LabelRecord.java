package com.newrelic.agent.records;

import com.newrelic.com.google.a.b;
import com.newrelic.com.google.a.d;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class LabelRecord extends d {

  public static LabelRecord parse(ByteBuffer _bb) {
    return parseInto(_bb, new LabelRecord());
  }

  /**
   * Only this path sets little-endian order. reset and init use the buffer with whatever order it
   * already has.
   */
  public static LabelRecord parseInto(ByteBuffer _bb, LabelRecord obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return obj.reset(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }

  /**
   * Stores the buffer reference and offset as given, so writes through this object show up in
   * every other view over the same buffer.
   */
  public void init(int _i, ByteBuffer _bb) {
    b = _i;
    c = _bb;
  }

  public LabelRecord reset(int offset, ByteBuffer bb) {
    init(offset, bb);
    return this;
  }

  public String getName() {
    int o = a(4);
    return o != 0 ? c(o + b) : null;
  }

  public ByteBuffer getNameBytes() {
    return a(4, 1);
  }

  public String getLabel() {
    int o = a(6);
    return o != 0 ? c(o + b) : null;
  }

  public ByteBuffer getLabelBytes() {
    return a(6, 1);
  }

  public String getTag() {
    int o = a(8);
    return o != 0 ? c(o + b) : null;
  }

  public ByteBuffer getTagBytes() {
    return a(8, 1);
  }

  public String getSource() {
    int o = a(10);
    return o != 0 ? c(o + b) : null;
  }

  public ByteBuffer getSourceBytes() {
    return a(10, 1);
  }

  /**
   * Returns 0 both when the field is absent and when it holds 0, so the two cases can't be told
   * apart here.
   */
  public long getStartTime() {
    int o = a(12);
    return o != 0 ? c.getLong(o + b) : 0;
  }

  /**
   * Writes in place only when the field is already present. Otherwise it returns false and leaves
   * the buffer untouched, so a missing field can't be added this way.
   */
  public boolean setStartTime(long start_time) {
    int o = a(12);
    if (o != 0) {
      c.putLong(o + b, start_time);
      return true;
    } else {
      return false;
    }
  }

  public long getEndTime() {
    int o = a(14);
    return o != 0 ? c.getLong(o + b) : 0;
  }

  public boolean setEndTime(long end_time) {
    int o = a(14);
    if (o != 0) {
      c.putLong(o + b, end_time);
      return true;
    } else {
      return false;
    }
  }

  public static int createRecord(b builder,
                                 int nameOffset,
                                 int labelOffset,
                                 int tagOffset,
                                 int sourceOffset,
                                 long startTime,
                                 long endTime) {
    builder.g(6);
    addEndTime(builder, endTime);
    addStartTime(builder, startTime);
    addSource(builder, sourceOffset);
    addTag(builder, tagOffset);
    addLabel(builder, labelOffset);
    addName(builder, nameOffset);
    return endRecord(builder);
  }

  public static void startRecord(b builder) {
    builder.g(6);
  }

  public static void addName(b builder, int name) {
    builder.d(0, name, 0);
  }

  public static void addLabel(b builder, int label) {
    builder.d(1, label, 0);
  }

  public static void addTag(b builder, int tag) {
    builder.d(2, tag, 0);
  }

  public static void addSource(b builder, int source) {
    builder.d(3, source, 0);
  }

  public static void addStartTime(b builder, long startTime) {
    builder.a(4, startTime, 0);
  }

  public static void addEndTime(b builder, long endTime) {
    builder.a(5, endTime, 0);
  }

  public static int endRecord(b builder) {
    int o = builder.e();
    return o;
  }
}
