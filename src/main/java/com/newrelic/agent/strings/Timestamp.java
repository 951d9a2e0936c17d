package com.newrelic.agent.strings;

import com.newrelic.com.google.a.b;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Timestamp extends com.newrelic.com.google.a.d {
  public static Timestamp getRootAsTimestamp(ByteBuffer _bb) { return bindRoot(_bb, new Timestamp()); }
  public static Timestamp bindRoot(ByteBuffer _bb, Timestamp timestamp) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return timestamp.wrap(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }
  public void reset(int i, ByteBuffer _bb) { b = i; c = _bb; }
  public Timestamp wrap(int i, ByteBuffer _bb) { reset(i, _bb); return this; }

  public long getSeconds() { int o = a(4); return o != 0 ? c.getLong(o + b) : 0; }

  /**
   * set the seconds for this timestamp
   * @return true if seconds was mutated
   */
  public boolean setSeconds(long seconds) { int o = a(4); if (o != 0) { c.putLong(o + b, seconds); return true; } else { return false; } }

  /**
   * Nanos are stored in 4 bytes and read unsigned, from 0 to 4294967295. An absent field reads 0.
   */
  public long getNanos() { int o = a(6); return o != 0 ? c.getInt(o + b) & 0xFFFFFFFFL : 0; }

  /**
   * set the nanos for this timestamp
   * @return true if nanos was mutated
   */
  public boolean setNanos(long nanos) { int o = a(6); if (o != 0) { c.putInt(o + b, (int)nanos); return true; } else { return false; } }

  public static int createTimestamp(b builder, long seconds, long nanos) {
    // The 8-byte seconds go in before the 4-byte nanos. Indices 0 and 1 are read at slots 4 and 6.
    builder.g(2);
    Timestamp.addSeconds(builder, seconds);
    Timestamp.addNanos(builder, nanos);
    return Timestamp.endTimestamp(builder);
  }

  public static void startTimestamp(b builder) { builder.g(2); }
  public static void addSeconds(b builder, long seconds) { builder.a(0, seconds, 0L); }
  /**
   * The int cast keeps the low 32 bits, so 4294967301 is stored and read back as 5.
   */
  public static void addNanos(b builder, long nanos) { builder.c(1, (int)nanos, 0); }
  public static int endTimestamp(b builder) {
    int o = builder.e();
    return o;
  }
}
