package com.newrelic.agent.strings.nodes;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * One node of a TraceRecord's nodes vector, a FlatBuffers table. TraceRecord only binds it to its place in
 * the buffer, the same way as the sibling tables.
 */
public final class TraceNode extends Table {

  public void init(int _i, ByteBuffer _bb) {
    __reset(_i, _bb);
  }

  public TraceNode reset(int offset, ByteBuffer bb) {
    init(offset, bb);
    return this;
  }
}
