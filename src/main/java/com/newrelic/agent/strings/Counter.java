/*
 * Reads and builds a named 64-bit counter table, and looks a counter up by name in a sorted vector
 * of counters. The name is required and the count defaults to 0. Bundle2.findCounter relies on
 * lookupByName, which only finds entries when the vector is ordered by name bytes, the same order
 * keysCompare gives.
 */
package com.newrelic.agent.strings;

import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Counter extends com.google.flatbuffers.Table {
  public static Counter getRootAsCounter(ByteBuffer _bb) { return bindRoot(_bb, new Counter()); }
  public static Counter bindRoot(ByteBuffer _bb, Counter counter) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return counter.wrap(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }
  public void reset(int i, ByteBuffer _bb) { __reset(i, _bb); }
  public Counter wrap(int i, ByteBuffer _bb) { reset(i, _bb); return this; }

  public String getName() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer getNameBytes() { return __vector_as_bytebuffer(4, 1); }

  /**
   * A missing count reads as 0, which is exactly how a count written as the default looks.
   */
  public long getCount() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0; }

  /**
   * set the count for this counter
   * @return true if count was mutated
   */
  public boolean setCount(long count) { int o = __offset(6); if (o != 0) { bb.putLong(o + bb_pos, count); return true; } else { return false; } }

  /**
   * The 8-byte count is added before the 4-byte name offset; slot numbers, not call order, fix
   * which field is which. A count of 0 equals the default and is not written, so a later setCount
   * on that table returns false and changes nothing.
   */
  public static int createCounter(FlatBufferBuilder builder, int nameOffset, long count) {
    builder.startTable(2);
    Counter.addCount(builder, count);
    Counter.addName(builder, nameOffset);
    return Counter.endCounter(builder);
  }

  public static void startCounter(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(0, nameOffset, 0); }
  public static void addCount(FlatBufferBuilder builder, long count) { builder.addLong(1, count, 0L); }
  public static int endCounter(FlatBufferBuilder builder) {
    int o = builder.endTable();
    // Building fails here if no name was added, because lookups compare on the name.
    builder.required(o, 4);  // name
    return o;
  }

  @Override
  protected int keysCompare(Integer o1, Integer o2, ByteBuffer _bb) { return compareStrings(__offset(4, o1.intValue(), _bb), __offset(4, o2.intValue(), _bb), _bb); }
  public static Counter lookupByName(int vectorLocation, String key, ByteBuffer bb) {
    byte[] byteKey = key.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    // The vector length sits in the 4 bytes just before the first element. end counts the
    // candidates still in range, starting at index s.
    int end = bb.getInt(vectorLocation - 4);
    int s = 0;
    while (end != 0) {
      // With 5 entries, mid=2 checks index 2. If that name sorts before the key, s becomes 3 and
      // end 2, then mid=1 checks index 4. Each step halves the range until a match is found or end
      // reaches 0.
      int mid = end / 2;
      int tableOffset = __indirect(vectorLocation + 4 * (s + mid), bb);
      // Compares the stored name bytes with the UTF-8 key. A positive result means the stored name
      // sorts after the key, so only the lower half is kept.
      int comp = compareStrings(__offset(4, bb.array().length - tableOffset, bb), byteKey, bb);
      if (comp > 0) {
        end = mid;
      } else if (comp < 0) {
        s += mid + 1;
        end -= mid + 1;
      } else {
        return (new Counter()).wrap(tableOffset, bb);
      }
    }
    return null;
  }
}
