/*
 * Builds a small bundle with FlatBufferBuilder through Bundle2's own create methods, then reads it
 * back through getRootAsBundle to check the accessors and the key lookups. buildBundle writes
 * three attributes and one counter and passes 0 for the other five fields of createBundle, which
 * the first test reads back as zero ratios and a null event.
 */
package com.newrelic.agent.strings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;

import org.junit.Test;

public class Bundle2Test {

    private static ByteBuffer buildBundle() {
        // 256 is only the starting capacity, and FlatBufferBuilder grows its buffer as strings and
        // tables are added.
        FlatBufferBuilder builder = new FlatBufferBuilder(256);
        // attributes sorted by key, as findAttribute's binary search requires
        int appId = StringIndex.createEntry(builder, builder.createString("appId"), builder.createString("elvodex"));
        int os = StringIndex.createEntry(builder, builder.createString("os"), builder.createString("android"));
        int user = StringIndex.createEntry(builder, builder.createString("user"), builder.createString("42"));
        // The offsets go into the vector in this order, so index 0 is appId and index 1 is os,
        // which is what the accessor checks expect.
        int attributes = Bundle2.createAttributesVector(builder, new int[]{appId, os, user});
        int views = Counter.createCounter(builder, builder.createString("views"), 7L);
        int counters = Bundle2.createCountersVector(builder, new int[]{views});
        int bundle = Bundle2.createBundle(builder, attributes, counters, 0, 0, 0, 0, 0);
        builder.finish(bundle);
        // sizedByteArray returns just the finished bytes, so the wrapped buffer starts where
        // getRootAsBundle looks for the root offset.
        return ByteBuffer.wrap(builder.sizedByteArray());
    }

    @Test
    public void bundleBuiltWithItsOwnMethodsReadsBack() {
        Bundle2 bundle = Bundle2.getRootAsBundle(buildBundle());

        assertEquals(3, bundle.attributeCount());
        assertEquals("appId", bundle.getAttributeAt(0).getName());
        assertEquals("android", bundle.getAttributeAt(1).getValue());
        assertEquals(1, bundle.counterCount());
        assertEquals("views", bundle.getCounterAt(0).getName());
        assertEquals(7L, bundle.getCounterAt(0).getCount());
        // With a single counter in the vector, the lookup by name must land on index 0, the same
        // entry getCounterAt(0) returns.
        assertEquals(7L, bundle.findCounter("views").getCount());
        assertEquals(0, bundle.ratioCount());
        assertNull(bundle.getEvent());
    }

    @Test
    public void findAttributeFindsPresentKeysAndGivesNullForAbsentOnes() {
        Bundle2 bundle = Bundle2.getRootAsBundle(buildBundle());

        assertEquals("42", bundle.findAttribute("user").getValue());
        assertEquals("elvodex", bundle.findAttribute("appId").getValue());
        // The absent keys fall between or before the stored ones: "missing" sorts between "appId"
        // and "os", and "clicks" sorts before "views".
        assertNull(bundle.findAttribute("missing"));
        assertNull(bundle.findCounter("clicks"));
    }
}
