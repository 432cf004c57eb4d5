// Stand-in for the ByteConverter library: hex text to bytes.
package anywheresoftware.b4a.agraham.byteconverter;

public class ByteConverter {
    /** Each pair of hex digits gives one byte: "FF1020" gives {-1, 16, 32}. */
    public byte[] HexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
