/*
 * Wraps the platform's default X509 trust manager and adds a public-key pin check. A server chain
 * passes only if the platform accepts it and at least one certificate's key hash then equals a
 * pin's hash string. The system manager is looked up once in the constructor, and if none is found
 * every server check fails. Client certificates are always refused.
 */
package com.dortefen.authenticator.opensdk.net;

import android.util.Base64;

import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts a server only when the system trusts its chain and one certificate of the chain carries a
 * pinned public key ("sha256/" + Base64 of the SHA-256 of the key).
 */
public class PinningTrustManager implements X509TrustManager {

    /**
     * Pairs a pattern string with a hash written as sha256/ followed by Base64; checkServerTrusted
     * compares the hash.
     */
    public static class Pin {
        public final String pattern;
        public final String hash;

        public Pin(String pattern, String hash) {
            this.pattern = pattern;
            this.hash = hash;
        }
    }

    private final List<Pin> pins;
    private final X509TrustManager system;

    public PinningTrustManager(List<Pin> pins) {
        this.pins = pins;
        this.system = systemTrustManager();
    }

    private static X509TrustManager systemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted CAs.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            // Any failure leaves the result null, which makes checkServerTrusted reject every
            // chain.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        throw new CertificateException("client certificates are not accepted");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (system == null) {
            throw new CertificateException("no system trust manager");
        }
        // Runs first and throws on an untrusted chain, so a pin match can never admit a chain the
        // platform rejects.
        system.checkServerTrusted(chain, authType);
        // Any certificate in the chain may match, whether leaf, intermediate or root, and the
        // first match ends the check. With an empty pin list no chain can pass.
        for (X509Certificate certificate : chain) {
            // Hashes the encoded public key rather than the whole certificate, so a reissued
            // certificate that keeps the same key still matches.
            String hash = "sha256/" + sha256Base64(certificate.getPublicKey().getEncoded());
            for (Pin pin : pins) {
                if (pin.hash.equals(hash)) {
                    return;
                }
            }
        }
        throw new CertificateException("no pinned public key in the server's chain");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Without a system manager this returns an empty array rather than null.
        return system == null ? new X509Certificate[0] : system.getAcceptedIssuers();
    }

    private static String sha256Base64(byte[] data) throws CertificateException {
        try {
            // NO_WRAP keeps the Base64 on a single line so it can equal a pin string exactly.
            return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(data), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new CertificateException(e);
        }
    }
}
