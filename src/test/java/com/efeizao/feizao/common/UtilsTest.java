/*
 * Checks Utils.rsaEncrypt with a freshly generated 1024-bit RSA key pair. The public key is given
 * once as plain Base64 and once wrapped in PEM BEGIN/END lines, and each result must decrypt with
 * the private key under PKCS#1 padding back to the original text.
 */
package com.efeizao.feizao.common;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void rsaEncryptUsesTheGivenPublicKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT);

        // The wrapped form lines up because Base64.DEFAULT ends the encoded key with a newline, so
        // the END line starts on a line of its own.
        for (String key : new String[]{publicKey,
                "-----BEGIN PUBLIC KEY-----\n" + publicKey + "-----END PUBLIC KEY-----\n"}) {
            String encrypted = Utils.rsaEncrypt(key, "864512035538291");
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
            // Decryption only succeeds if the ciphertext was made with the matching public key and
            // PKCS#1 padding; the output of rsaEncrypt is read as Base64 with DEFAULT flags.
            byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
            assertEquals("864512035538291", new String(plain, StandardCharsets.UTF_8));
        }
    }
}
