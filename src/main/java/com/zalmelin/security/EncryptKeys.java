/*
 * Hands out Diffie-Hellman public keys from one shared generator built on the fixed 1024-bit
 * modulus and base 2 held in EncryptedPassword, and remembers each key pair by its encoded public
 * key. A caller first takes a public key with getNextPublicKey, then later trades those same bytes
 * once for the matching private key, since the lookup removes the pair.
 */
package com.zalmelin.security;

import com.zalmelin.log.Category;

import java.nio.ByteBuffer;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.spec.DHParameterSpec;

public final class EncryptKeys {
  private static final Category LOG = Category.getInstance("com.zalmelin.util.EncryptKeys");
  private static EncryptKeys instance = new EncryptKeys();

  private final KeyPairGenerator keyPairGen;
  /**
   * ByteBuffer keys compare by content, so a different array holding equal bytes still finds the
   * pair.
   */
  private final Map<ByteBuffer, KeyPair> keysByPublic = new ConcurrentHashMap<>();

  private EncryptKeys() {
    keyPairGen = getKeyPairGenerator();
  }

  private KeyPairGenerator getKeyPairGenerator() {
    DHParameterSpec dhSkipParamSpec = new DHParameterSpec(
      EncryptedPassword.skip1024Modulus, EncryptedPassword.skip1024Base
    );

    try {
      KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("DH");

      keyPairGen.initialize(dhSkipParamSpec);

      return keyPairGen;
    } catch (Throwable th) {
      LOG.error(th);
    }

    return null;
  }

  public static EncryptKeys getInstance() {
    return instance;
  }

  public byte[] getNextPublicKey() {
    try {
      KeyPair keypair = keyPairGen.generateKeyPair();
      byte[] publicKey = keypair.getPublic().getEncoded();

      // The map key wraps a copy, so later changes to the returned array cannot alter it.
      keysByPublic.put(ByteBuffer.wrap(publicKey.clone()), keypair);

      return publicKey;
    } catch (Throwable th) {
      throw new RuntimeException("Invalid KeyPairGenerator : " + th);
    }
  }

  public PrivateKey getPrivateKey(byte[] publicKey) {
    KeyPair keypair = publicKey == null ? null : keysByPublic.remove(ByteBuffer.wrap(publicKey));
    if (keypair != null) {
      return keypair.getPrivate();
    }

    throw new IllegalArgumentException("Invalid PublicKey");
  }
}
