/*
 * Holds one shared signer that hashes text with SHA-256 and Base64-encodes the digest.
 */
package com.elsazo.sign;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

/**
 * Signs the joined request parameters: the SHA-256 digest of the text, in Base64.
 */
public class MxSign {
    private static final MxSign INSTANCE = new MxSign();

    public static MxSign getInstance() {
        return INSTANCE;
    }

    /**
     * The UTF-8 bytes are hashed, so the result does not depend on the platform charset; the
     * 32-byte digest always encodes to 44 characters, and a null body throws NullPointerException.
     */
    public String mxSign(String body) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(body.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(digest);
    }
}
