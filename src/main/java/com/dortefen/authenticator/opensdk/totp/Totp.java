/*
 * Generates a six-digit time-based code by signing the count of 30-second steps since the epoch
 * with HMAC-SHA1, keyed by the default-charset bytes of the secret.
 */
package com.dortefen.authenticator.opensdk.totp;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Totp {

    // Number of 30-second steps, rounded down also for negative timestamps.
    private static long timeSteps(long timestamp) {
        // Rounds down for negatives: -1 gives (-1-29)/30 = -1 and -31 gives -2, where plain
        // division would give 0 and -1.
        long result = ((timestamp >= 0) ? timestamp / 30 : (timestamp - 29) / 30);
        return result;
    }

    private static HotpGenerator.HmacSigner createSigner(final String secret) {
        try {
            byte [] k = secret.getBytes();
            final Mac mac = Mac.getInstance("HMACSHA1");
            mac.init(new SecretKeySpec(k, ""));
            return new HotpGenerator.HmacSigner() {
                @Override
                public byte[] sign(byte[] data) {
                    // doFinal resets the Mac, so one signer can sign repeatedly.
                    return mac.doFinal(data);
                }
            };
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        // Returns null when HMAC-SHA1 is unavailable or the key is rejected, so generate then
        // throws NullPointerException when it signs.
        return null;
    }

    public static String generateCode(String secret, long timestamp) {
        HotpGenerator.HmacSigner signer = createSigner(secret);
        HotpGenerator hotp = new HotpGenerator(signer, 6);

        // timestamp is in milliseconds, so 90000 becomes 90 seconds and then step 3.
        return hotp.generate(timeSteps(timestamp / 1000));
    }
}
