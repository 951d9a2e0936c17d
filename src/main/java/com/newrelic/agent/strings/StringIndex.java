package com.newrelic.agent.strings;

import com.newrelic.com.google.a.b;
import com.newrelic.com.google.a.d;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StringIndex extends d {

  public static StringIndex parse(ByteBuffer _bb) {
    return parseInto(_bb, new StringIndex());
  }

  /**
   * Sets the buffer to little-endian, then reads the int at the current position as an offset
   * relative to that position. For example, position 8 holding 12 resets to offset 20. The
   * absolute read leaves the position unchanged.
   */
  public static StringIndex parseInto(ByteBuffer _bb, StringIndex obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return obj.reset(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }

  public void init(int _i, ByteBuffer _bb) {
    b = _i;
    this.c = _bb;
  }

  public StringIndex reset(int offset, ByteBuffer bb) {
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

  public String getValue() {
    int o = a(6);
    return o != 0 ? c(o + b) : null;
  }

  public ByteBuffer getValueBytes() {
    return a(6, 1);
  }

  public static int createEntry(b builder, int name, int value) {
    builder.g(2);
    addValue(builder, value);
    addKey(builder, name);
    return endEntry(builder);
  }

  public static void startEntry(b builder) {
    builder.g(2);
  }

  public static void addKey(b builder, int nameOffset) {
    builder.d(0, nameOffset, 0);
  }

  public static void addValue(b builder, int valueOffset) {
    builder.d(1, valueOffset, 0);
  }

  public static int endEntry(b builder) {
    int end = builder.e();
    builder.b(end, 4);
    return end;
  }

  @Override
  protected int a(Integer o1, Integer o2, ByteBuffer _bb) {
    return b(a(4, o1.intValue(), _bb), a(4, o2.intValue(), _bb), _bb);
  }

  // binary search over the vector of entries sorted by key
  public static StringIndex findByKey(int start, String key, ByteBuffer bb) {
    // start must point at the first element, and the element count is the int four bytes before
    // it. Entries must be sorted in the order the comparison uses, or a present key can be missed.
    byte[] byteKey = key.getBytes(d.a.get());

    int vectorOffset = start;
    int span = bb.getInt(vectorOffset - 4);
    int middle;
    int start_ = 0;

    // With span 5, middle is 2 and index 2 is probed. If the probe sorts below the key, start_
    // becomes 3 and span 2, leaving indices 3 and 4. An empty vector never enters the loop and
    // returns null.
    while (span != 0) {
      middle = span / 2;
      int tableOffset = a((start_ + middle) * 4 + vectorOffset, bb);
      int compare = a(a(4, bb.array().length - tableOffset, bb), byteKey, bb);

      if (compare > 0) {
        span = middle;
      } else if (compare < 0) {
        start_ += middle + 1;
        span -= middle + 1;
      } else {
        // we found it!
        return new StringIndex().reset(tableOffset, bb);
      }
    }
    return null; //we got nothing
  }
}
