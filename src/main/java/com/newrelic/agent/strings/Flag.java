/*
 * Reads, toggles and builds a named boolean flag table, and binary-searches a name-sorted vector
 * of flags for Bundle2.findFlag. The name is required. The enabled state is one byte that defaults
 * to false.
 */
package com.newrelic.agent.strings;

import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Flag extends com.google.flatbuffers.Table {
  public static Flag getRootAsFlag(ByteBuffer _bb) { return bindRoot(_bb, new Flag()); }
  public static Flag bindRoot(ByteBuffer _bb, Flag flag) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return flag.wrap(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }
  public void reset(int i, ByteBuffer _bb) { __reset(i, _bb); }
  public Flag wrap(int i, ByteBuffer _bb) { reset(i, _bb); return this; }

  public String getName() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer getNameBytes() { return __vector_as_bytebuffer(4, 1); }

  /**
   * Any nonzero byte counts as enabled; an absent field reads as false.
   */
  public boolean getEnabled() { int o = __offset(6); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }

  /**
   * set the enabled state for this flag
   * @return true if enabled was mutated
   */
  public boolean setEnabled(boolean enabled) { int o = __offset(6); if (o != 0) { bb.put(o + bb_pos, (byte)(enabled?1:0)); return true; } else { return false; } }

  /**
   * A false flag equals the default and is dropped from the table, so a later setEnabled on it
   * returns false and cannot switch it on.
   */
  public static int createFlag(FlatBufferBuilder builder, int nameOffset, boolean enabled) {
    builder.startTable(2);
    Flag.addName(builder, nameOffset);
    Flag.addEnabled(builder, enabled);
    return Flag.endFlag(builder);
  }

  public static void startFlag(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(0, nameOffset, 0); }
  public static void addEnabled(FlatBufferBuilder builder, boolean enabled) { builder.addBoolean(1, enabled, false); }
  public static int endFlag(FlatBufferBuilder builder) {
    int o = builder.endTable();
    builder.required(o, 4);  // name
    return o;
  }

  /**
   * Orders two flag tables by their name bytes, which is the order a vector needs for lookupByName
   * to find its entries.
   */
  @Override
  protected int keysCompare(Integer o1, Integer o2, ByteBuffer _bb) { return compareStrings(__offset(4, o1.intValue(), _bb), __offset(4, o2.intValue(), _bb), _bb); }
  public static Flag lookupByName(int vectorLocation, String key, ByteBuffer bb) {
    byte[] byteKey = key.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    // The element count is read from the 4 bytes before the vector's first offset. s is the first
    // candidate index and end is the number of candidates left.
    int end = bb.getInt(vectorLocation - 4);
    int s = 0;
    while (end != 0) {
      int mid = end / 2;
      int tableOffset = __indirect(vectorLocation + 4 * (s + mid), bb);
      // A positive compare means the stored name sorts after the key, so only the lower half is
      // kept. A negative compare moves s past mid and shrinks end to match.
      int comp = compareStrings(__offset(4, bb.array().length - tableOffset, bb), byteKey, bb);
      if (comp > 0) {
        end = mid;
      } else if (comp < 0) {
        s += mid + 1;
        end -= mid + 1;
      } else {
        // On a match, the found table position is wrapped in a new Flag.
        return (new Flag()).wrap(tableOffset, bb);
      }
    }
    return null;
  }
}
