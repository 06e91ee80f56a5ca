/*
 * Turns a counter into a numeric one-time code. The counter becomes 8 big-endian bytes and the
 * injected signer digests them. Four digest bytes, chosen by the low nibble of the last byte, are
 * read as a non-negative int. That value is reduced modulo 10^digits and zero-padded.
 */
package com.dortefen.authenticator.opensdk.totp;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class HotpGenerator {

    public interface HmacSigner {
        public byte[] sign(byte[] data);
    }

    private final HmacSigner mac;
    private final int digits;

    private static final int[] powersOfTen = {
            1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000 };

    public HotpGenerator(HmacSigner mac, int digits) {
        // digits indexes powersOfTen, so only 0..9 are accepted, and 10^9 fits in an int.
        if (digits < 0 || digits > powersOfTen.length - 1) {
            throw new IllegalArgumentException(
                    "PassCodeLength must be between 1 and " + (powersOfTen.length - 1) + " digits.");
        }
        this.mac = mac;
        this.digits = digits;
    }

    /**
     * Reads four bytes from an arbitrary location of the passed in byte array
     * and interprets them as a 32-bit signed big-endian integer.
     */
    private int readIntAt(byte[] b, int offset) {
        // Needs four bytes from offset, otherwise readInt throws EOFException, which is rethrown
        // as IllegalStateException. With a 20-byte SHA-1 digest the highest offset, 15, reads
        // bytes 15 to 18.
        DataInput input = new DataInputStream(
                new ByteArrayInputStream(b, offset, b.length - offset));
        try {
            return input.readInt();
        } catch (IOException e) {
            throw new IllegalStateException(e); // should not happen
        }
    }

    private String formatCode(int pinValue) {
        String result = Integer.toString(pinValue);
        // Left-pads with zeros, so 4215 with 6 digits gives "004215".
        while (result.length() < digits) {
            result = "0" + result;
        }
        return result;
    }

    public String generate(long counter) {
        // Counter 1 becomes the bytes 00 00 00 00 00 00 00 01.
        byte[] text = ByteBuffer.allocate(8).putLong(counter).array();
        return generateFromHash(text);
    }

    public String generateFromHash(byte[] hash) {
        byte[] digest = mac.sign(hash);
        // Example: a last digest byte of 0x5A gives offset 10. Bytes 10..13 are read as 0x50EF7F19
        // = 1357872921, and 1357872921 % 1000000 = 872921.
        int offset = digest[digest.length - 1] & 0xf;
        Log.i("wpt", "offset=" + offset);
        int truncatedHash = readIntAt(digest, offset) & 0x7fffffff; // mask ensures non-negative

        int pinValue = truncatedHash % powersOfTen[digits];

        Log.i("wpt", "codeLength=" + digits);

        return formatCode(pinValue);
    }
}
