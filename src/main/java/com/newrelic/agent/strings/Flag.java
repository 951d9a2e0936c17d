package com.newrelic.agent.strings;

import com.newrelic.com.google.a.b;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Flag extends com.newrelic.com.google.a.d {
  public static Flag getRootAsFlag(ByteBuffer _bb) { return bindRoot(_bb, new Flag()); }
  public static Flag bindRoot(ByteBuffer _bb, Flag flag) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return flag.wrap(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }
  public void reset(int i, ByteBuffer _bb) { b = i; c = _bb; }
  public Flag wrap(int i, ByteBuffer _bb) { reset(i, _bb); return this; }

  public String getName() { int o = a(4); return o != 0 ? c(o + b) : null; }
  public ByteBuffer getNameBytes() { return a(4, 1); }

  /**
   * Any nonzero byte reads as true, and an absent field reads false. setEnabled writes only 1 or
   * 0.
   */
  public boolean getEnabled() { int o = a(6); return o != 0 ? 0!=c.get(o + b) : false; }

  /**
   * set the enabled state for this flag
   * @return true if enabled was mutated
   */
  public boolean setEnabled(boolean enabled) { int o = a(6); if (o != 0) { c.put(o + b, (byte)(enabled?1:0)); return true; } else { return false; } }

  public static int createFlag(b builder, int nameOffset, boolean enabled) {
    // The 4-byte name offset goes in before the 1-byte enabled value. Indices 0 and 1 are read at
    // slots 4 and 6.
    builder.g(2);
    Flag.addName(builder, nameOffset);
    Flag.addEnabled(builder, enabled);
    return Flag.endFlag(builder);
  }

  public static void startFlag(b builder) { builder.g(2); }
  public static void addName(b builder, int nameOffset) { builder.d(0, nameOffset, 0); }
  public static void addEnabled(b builder, boolean enabled) { builder.a(1, enabled, false); }
  public static int endFlag(b builder) {
    int o = builder.e();
    builder.b(o, 4);  // name
    return o;
  }

  @Override
  protected int a(Integer o1, Integer o2, ByteBuffer _bb) { return b(a(4, o1.intValue(), _bb), a(4, o2.intValue(), _bb), _bb); }
  /**
   * This is a binary search over a vector sorted by name. It returns null when nothing matches or
   * the count is 0.
   */
  public static Flag lookupByName(int vectorLocation, String key, ByteBuffer bb) {
    byte[] byteKey = key.getBytes(com.newrelic.com.google.a.d.a.get());
    // The count is read from the 4 bytes before the vector start.
    int end = bb.getInt(vectorLocation - 4);
    int s = 0;
    while (end != 0) {
      int mid = end / 2;
      int tableOffset = a(vectorLocation + 4 * (s + mid), bb);
      // Needs an array-backed buffer. A positive comparison keeps the lower half; a negative one
      // skips past mid.
      int comp = a(a(4, bb.array().length - tableOffset, bb), byteKey, bb);
      if (comp > 0) {
        end = mid;
      } else if (comp < 0) {
        s += mid + 1;
        end -= mid + 1;
      } else {
        return (new Flag()).wrap(tableOffset, bb);
      }
    }
    return null;
  }
}
