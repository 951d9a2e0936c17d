package tv.elvodex.elvodex.socket;

/**
 * Byte helpers for the chat socket's packets: a 16-byte header of big-endian numbers
 * ([length 4][header length 2][version 2][operation 4][sequence 4]) followed by the JSON body.
 */
public class PacketCodec {

    /**
     * Reads {@code len} bytes at {@code offset} as an unsigned big-endian number.
     */
    public static long readLong(byte[] data, int offset, int len) {
        long value = 0;
        for (int i = 0; i < len; i++) {
            value = (value << 8) | (data[offset + i] & 0xFF);
        }
        return value;
    }

    /**
     * Copies {@code len} bytes starting at {@code offset}.
     */
    public static byte[] slice(byte[] data, int offset, int len) {
        byte[] out = new byte[len];
        System.arraycopy(data, offset, out, 0, len);
        return out;
    }

    /**
     * The {@code bodyLen} bytes that follow the 16-byte header of one packet.
     */
    public static byte[] readBody(byte[] packet, int bodyLen) {
        return slice(packet, 16, bodyLen);
    }

    /**
     * Writes {@code value} big-endian into {@code size} bytes at {@code offset}; returns the offset
     * after it.
     */
    public static int writeNumber(byte[] data, long value, int offset, int size) {
        for (int i = size - 1; i >= 0; i--) {
            data[offset + i] = (byte) (value & 0xFF);
            value >>= 8;
        }
        return offset + size;
    }

    public static byte[] concat(byte[] first, byte[] second) {
        byte[] out = new byte[first.length + second.length];
        System.arraycopy(first, 0, out, 0, first.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }
}
