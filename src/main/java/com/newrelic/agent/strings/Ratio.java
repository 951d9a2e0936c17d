/*
 * Reads, updates and builds a named double-valued ratio table, and looks a ratio up by name in a
 * sorted ratios vector for Bundle2.findRatio. The name is required and the value defaults to 0.0.
 */
package com.newrelic.agent.strings;

import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Ratio extends com.google.flatbuffers.Table {
  public static Ratio getRootAsRatio(ByteBuffer _bb) { return bindRoot(_bb, new Ratio()); }
  public static Ratio bindRoot(ByteBuffer _bb, Ratio ratio) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return ratio.wrap(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }
  public void reset(int i, ByteBuffer _bb) { __reset(i, _bb); }
  public Ratio wrap(int i, ByteBuffer _bb) { reset(i, _bb); return this; }

  public String getName() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer getNameBytes() { return __vector_as_bytebuffer(4, 1); }

  /**
   * An absent value reads as 0.0, the same as a value written as the default.
   */
  public double getValue() { int o = __offset(6); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }

  /**
   * set the value for this ratio
   * @return true if value was mutated
   */
  public boolean setValue(double value) { int o = __offset(6); if (o != 0) { bb.putDouble(o + bb_pos, value); return true; } else { return false; } }

  /**
   * The 8-byte double goes in before the 4-byte name offset. A value of exactly 0.0 matches the
   * default and is skipped, so setValue on that table returns false.
   */
  public static int createRatio(FlatBufferBuilder builder, int nameOffset, double value) {
    builder.startTable(2);
    Ratio.addValue(builder, value);
    Ratio.addName(builder, nameOffset);
    return Ratio.endRatio(builder);
  }

  public static void startRatio(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(0, nameOffset, 0); }
  public static void addValue(FlatBufferBuilder builder, double value) { builder.addDouble(1, value, 0.0); }
  public static int endRatio(FlatBufferBuilder builder) {
    int o = builder.endTable();
    // Building fails when no name was added.
    builder.required(o, 4);  // name
    return o;
  }

  @Override
  protected int keysCompare(Integer o1, Integer o2, ByteBuffer _bb) { return compareStrings(__offset(4, o1.intValue(), _bb), __offset(4, o2.intValue(), _bb), _bb); }
  /**
   * Halves the range [s, s+end) by comparing stored name bytes against the UTF-8 key. In a vector
   * that is not sorted by name, entries that exist can be missed.
   */
  public static Ratio lookupByName(int vectorLocation, String key, ByteBuffer bb) {
    byte[] byteKey = key.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    int end = bb.getInt(vectorLocation - 4);
    int s = 0;
    while (end != 0) {
      int mid = end / 2;
      int tableOffset = __indirect(vectorLocation + 4 * (s + mid), bb);
      // bb.array() needs a buffer backed by an accessible array; a direct or read-only buffer
      // throws here.
      int comp = compareStrings(__offset(4, bb.array().length - tableOffset, bb), byteKey, bb);
      if (comp > 0) {
        end = mid;
      } else if (comp < 0) {
        s += mid + 1;
        end -= mid + 1;
      } else {
        return (new Ratio()).wrap(tableOffset, bb);
      }
    }
    return null;
  }
}
