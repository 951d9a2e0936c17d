/*
 * Reads, updates and builds a timestamp table holding 64-bit seconds and an unsigned 32-bit nanos
 * field. Bundle2.getTimestamp wraps one inside a bundle. Both fields are optional and default to
 * 0.
 */
package com.newrelic.agent.strings;

import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Timestamp extends com.google.flatbuffers.Table {
  public static Timestamp getRootAsTimestamp(ByteBuffer _bb) { return bindRoot(_bb, new Timestamp()); }
  public static Timestamp bindRoot(ByteBuffer _bb, Timestamp timestamp) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return timestamp.wrap(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }
  public void reset(int i, ByteBuffer _bb) { __reset(i, _bb); }
  public Timestamp wrap(int i, ByteBuffer _bb) { reset(i, _bb); return this; }

  public long getSeconds() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0; }

  /**
   * set the seconds for this timestamp
   * @return true if seconds was mutated
   */
  public boolean setSeconds(long seconds) { int o = __offset(4); if (o != 0) { bb.putLong(o + bb_pos, seconds); return true; } else { return false; } }

  /**
   * The 32-bit value is widened as unsigned: stored bits 0xFFFFFFFF read back as 4294967295 rather
   * than -1.
   */
  public long getNanos() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }

  /**
   * set the nanos for this timestamp
   * @return true if nanos was mutated
   */
  public boolean setNanos(long nanos) { int o = __offset(6); if (o != 0) { bb.putInt(o + bb_pos, (int)nanos); return true; } else { return false; } }

  /**
   * The 8-byte seconds field is added before the 4-byte nanos. A zero in either field is not
   * written, and that field's setter then returns false.
   */
  public static int createTimestamp(FlatBufferBuilder builder, long seconds, long nanos) {
    builder.startTable(2);
    Timestamp.addSeconds(builder, seconds);
    Timestamp.addNanos(builder, nanos);
    return Timestamp.endTimestamp(builder);
  }

  public static void startTimestamp(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addSeconds(FlatBufferBuilder builder, long seconds) { builder.addLong(0, seconds, 0L); }
  /**
   * Only the low 32 bits of nanos are kept, so 4294967296 becomes 0 and is then skipped as the
   * default.
   */
  public static void addNanos(FlatBufferBuilder builder, long nanos) { builder.addInt(1, (int)nanos, 0); }
  public static int endTimestamp(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
