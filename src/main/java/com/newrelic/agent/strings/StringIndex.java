/*
 * Stores a name/value pair of strings as a FlatBuffers table, with the name as a required key.
 * keysCompare orders entries by the raw bytes of their names so a vector of them can be sorted.
 * findByKey then binary-searches such a sorted vector for a name without creating objects for the
 * entries it passes over.
 */
package com.newrelic.agent.strings;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StringIndex extends Table {

  public static StringIndex parse(ByteBuffer _bb) {
    return parseInto(_bb, new StringIndex());
  }

  public static StringIndex parseInto(ByteBuffer _bb, StringIndex obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return obj.reset(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }

  public void init(int _i, ByteBuffer _bb) {
    __reset(_i, _bb);
  }

  public StringIndex reset(int offset, ByteBuffer bb) {
    init(offset, bb);
    return this;
  }

  public String getName() {
    int o = __offset(4);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public ByteBuffer getNameBytes() {
    return __vector_as_bytebuffer(4, 1);
  }

  public String getValue() {
    int o = __offset(6);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public ByteBuffer getValueBytes() {
    return __vector_as_bytebuffer(6, 1);
  }

  public static int createEntry(FlatBufferBuilder builder, int name, int value) {
    builder.startTable(2);
    addValue(builder, value);
    addKey(builder, name);
    return endEntry(builder);
  }

  public static void startEntry(FlatBufferBuilder builder) {
    builder.startTable(2);
  }

  public static void addKey(FlatBufferBuilder builder, int nameOffset) {
    builder.addOffset(0, nameOffset, 0);
  }

  public static void addValue(FlatBufferBuilder builder, int valueOffset) {
    builder.addOffset(1, valueOffset, 0);
  }

  public static int endEntry(FlatBufferBuilder builder) {
    int end = builder.endTable();
    // Throws if the name field (vtable slot 4) was not added, so every finished entry has a key to
    // sort and search by.
    builder.required(end, 4);
    return end;
  }

  @Override
  protected int keysCompare(Integer o1, Integer o2, ByteBuffer _bb) {
    return compareStrings(__offset(4, o1.intValue(), _bb), __offset(4, o2.intValue(), _bb), _bb);
  }

  // binary search over the vector of entries sorted by key
  public static StringIndex findByKey(int start, String key, ByteBuffer bb) {
    // The key is turned into UTF-8 bytes so it compares the same way the stored names were
    // ordered.
    byte[] byteKey = key.getBytes(java.nio.charset.StandardCharsets.UTF_8);

    int vectorOffset = start;
    // start points at the vector's first element, and the element count is the int just before it.
    int span = bb.getInt(vectorOffset - 4);
    int middle;
    int start_ = 0;

    // start_ is the first remaining candidate and span is how many are left. For example, with
    // span 5 the search tests index 2; if that entry is larger than the key, span becomes 2 at
    // start_ 0, and if it is smaller, start_ moves to 3 with span 2.
    while (span != 0) {
      middle = span / 2;
      int tableOffset = __indirect((start_ + middle) * 4 + vectorOffset, bb);
      // compare is positive when the entry's name sorts after key. Calling bb.array() requires an
      // array-backed buffer.
      int compare = compareStrings(__offset(4, bb.array().length - tableOffset, bb), byteKey, bb);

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
    // Reached once span falls to 0, meaning the name is not in the vector or the vector is empty.
    return null; //we got nothing
  }
}
