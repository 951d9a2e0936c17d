/*
 * Reads, edits and builds an event table that carries a Metric sub-table, a one-byte severity, a
 * message string and a 64-bit duration. Bundle2.getEvent wraps one inside a bundle. The scalar
 * setters write in place and succeed only when the field was stored at build time. No field is
 * required, so any of them can read as null or 0.
 */
package com.newrelic.agent.strings;

import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Event extends com.google.flatbuffers.Table {
  public static Event getRootAsEvent(ByteBuffer _bb) { return bindRoot(_bb, new Event()); }
  public static Event bindRoot(ByteBuffer _bb, Event event) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return event.wrap(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }
  public void reset(int i, ByteBuffer _bb) { __reset(i, _bb); }
  public Event wrap(int i, ByteBuffer _bb) { reset(i, _bb); return this; }

  public Metric getMetric() { return getMetric(new Metric()); }
  /**
   * The slot holds an offset to the metric table, which __indirect follows; returns null when no
   * metric was added.
   */
  public Metric getMetric(Metric obj) { int o = __offset(4); return o != 0 ? obj.wrap(__indirect(o + bb_pos), bb) : null; }

  /**
   * The byte is read unsigned, giving 0..255. setSeverity keeps only the low 8 bits, so a severity
   * of 300 is stored and read back as 44.
   */
  public int getSeverity() { int o = __offset(6); return o != 0 ? bb.get(o + bb_pos) & 0xFF : 0; }

  /**
   * set the severity
   * @return true if the severity was mutated
   */
  public boolean setSeverity(int severity) { int o = __offset(6); if (o != 0) { bb.put(o + bb_pos, (byte)severity); return true; } else { return false; } }

  public String getMessage() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Returns a view over the message's UTF-8 bytes, or null when the message is absent.
   */
  public ByteBuffer getMessageBytes() { return __vector_as_bytebuffer(8, 1); }

  public long getDuration() { int o = __offset(10); return o != 0 ? bb.getLong(o + bb_pos) : 0; }

  /**
   * set the duration
   * @return true if the duration was mutated
   */
  public boolean setDuration(long duration) { int o = __offset(10); if (o != 0) { bb.putLong(o + bb_pos, duration); return true; } else { return false; } }

  /**
   * Fields are added largest first: the 8-byte duration, then the two 4-byte offsets, then the
   * severity byte, which keeps alignment padding small. The metric and message must be built
   * before this call, since it opens a table.
   */
  public static int createEvent(FlatBufferBuilder builder, int metricOffset, int severity, int messageOffset, long duration) {
    builder.startTable(4);
    Event.addDuration(builder, duration);
    Event.addMessage(builder, messageOffset);
    Event.addMetric(builder, metricOffset);
    Event.addSeverity(builder, severity);
    return Event.endEvent(builder);
  }

  public static void startEvent(FlatBufferBuilder builder) { builder.startTable(4); }
  public static void addMetric(FlatBufferBuilder builder, int metricOffset) { builder.addOffset(0, metricOffset, 0); }
  /**
   * The int is truncated to a byte here. A severity of 0 is the default and is not written, so
   * setSeverity on that event returns false.
   */
  public static void addSeverity(FlatBufferBuilder builder, int severity) { builder.addByte(1, (byte)severity, 0); }
  public static void addMessage(FlatBufferBuilder builder, int messageOffset) { builder.addOffset(2, messageOffset, 0); }
  public static void addDuration(FlatBufferBuilder builder, long duration) { builder.addLong(3, duration, 0L); }
  public static int endEvent(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
