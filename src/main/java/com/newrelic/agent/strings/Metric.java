/*
 * Reads, updates and builds a named metric table with a 64-bit total and max, and finds a metric
 * by name in a name-sorted vector. Event refers to one through its metric field. The name is
 * required. Total and max default to 0 and can be changed in place only when they were stored at
 * build time, which by default happens only for non-zero values.
 */
package com.newrelic.agent.strings;

import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Metric extends com.google.flatbuffers.Table {
  public static Metric getRootAsMetric(ByteBuffer _bb) { return bindRoot(_bb, new Metric()); }
  public static Metric bindRoot(ByteBuffer _bb, Metric metric) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return metric.wrap(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }
  public void reset(int i, ByteBuffer _bb) { __reset(i, _bb); }
  public Metric wrap(int i, ByteBuffer _bb) { reset(i, _bb); return this; }

  public String getName() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer getNameBytes() { return __vector_as_bytebuffer(4, 1); }

  /**
   * An absent total reads as 0.
   */
  public long getTotal() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0; }

  /**
   * set the total for this metric
   * @return true if the total was mutated
   */
  public boolean setTotal(long total) { int o = __offset(6); if (o != 0) { bb.putLong(o + bb_pos, total); return true; } else { return false; } }

  public long getMax() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0; }

  /**
   * set the max for this metric
   * @return true if the max was mutated
   */
  public boolean setMax(long max) { int o = __offset(8); if (o != 0) { bb.putLong(o + bb_pos, max); return true; } else { return false; } }

  /**
   * Both 8-byte longs are added before the name offset. Passing 0 for total or max leaves that
   * field out, so its setter returns false later.
   */
  public static int createMetric(FlatBufferBuilder builder, int nameOffset, long total, long max) {
    builder.startTable(3);
    Metric.addMax(builder, max);
    Metric.addTotal(builder, total);
    Metric.addName(builder, nameOffset);
    return Metric.endMetric(builder);
  }

  public static void startMetric(FlatBufferBuilder builder) { builder.startTable(3); }
  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(0, nameOffset, 0); }
  public static void addTotal(FlatBufferBuilder builder, long total) { builder.addLong(1, total, 0L); }
  public static void addMax(FlatBufferBuilder builder, long max) { builder.addLong(2, max, 0L); }
  public static int endMetric(FlatBufferBuilder builder) {
    int o = builder.endTable();
    // Building fails when the name was never added, since lookups depend on it.
    builder.required(o, 4);  // name
    return o;
  }

  /**
   * Compares metrics by name bytes, matching the order that lookupByName assumes.
   */
  @Override
  protected int keysCompare(Integer o1, Integer o2, ByteBuffer _bb) { return compareStrings(__offset(4, o1.intValue(), _bb), __offset(4, o2.intValue(), _bb), _bb); }
  public static Metric lookupByName(int vectorLocation, String key, ByteBuffer bb) {
    byte[] byteKey = key.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    // The count comes from the 4 bytes just before the vector data.
    int end = bb.getInt(vectorLocation - 4);
    int s = 0;
    while (end != 0) {
      // With 4 entries, mid=2 checks index 2. If that name sorts after the key, end becomes 2, and
      // mid=1 checks index 1. If that name sorts before the key, s becomes 2 and end 0, so the key
      // lies between entries 1 and 2 and null is returned.
      int mid = end / 2;
      int tableOffset = __indirect(vectorLocation + 4 * (s + mid), bb);
      int comp = compareStrings(__offset(4, bb.array().length - tableOffset, bb), byteKey, bb);
      if (comp > 0) {
        end = mid;
      } else if (comp < 0) {
        s += mid + 1;
        end -= mid + 1;
      } else {
        return (new Metric()).wrap(tableOffset, bb);
      }
    }
    return null;
  }
}
