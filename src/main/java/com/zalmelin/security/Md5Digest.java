/*
 * Turns a password into a 16-byte key by taking the MD5 of a buffer built from the password and
 * this instance's key, then reversing the bytes of each 4-byte word of the digest. The instance
 * key is either 16 random bytes or the first 16 characters of a given string, and asHex renders
 * any byte array as lowercase hex.
 */
package com.zalmelin.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

public final class Md5Digest {
  private final byte[] _key;
  private final MessageDigest _digest;

  public Md5Digest() throws NoSuchAlgorithmException {
    _key = getRandomKey();
    _digest = MessageDigest.getInstance("MD5");
  }

  public Md5Digest(String key) throws NoSuchAlgorithmException {
    _key = prepareKey(key);
    _digest = MessageDigest.getInstance("MD5");
  }

  private static byte[] prepareKey(String key) {
    if (key.length() > 16) {
      key = key.substring(0, 16);
    }

    // The bytes use the platform charset, so multi-byte characters can make this key longer than
    // 16 bytes.
    return key.getBytes();
  }

  private static byte[] getRandomKey() {
    SecureRandom rnd = new SecureRandom();
    byte[] key = new byte[16];

    rnd.nextBytes(key);

    return key;
  }

  private byte[] getKey() {
    return _key;
  }

  public static String asHex(byte buf[]) {
    int nbBytes = buf.length;
    StringBuffer strbuf = new StringBuffer(2 * nbBytes);
    int i;

    for (i = 0; i < nbBytes; i++) {
      if (((int) buf[i] & 0xff) < 0x10) {
        strbuf.append('0');
      }
      strbuf.append(Long.toString((int) buf[i] & 0xff, 16));
    }

    return strbuf.toString();
  }

  public byte[] getKey(String password) {
    final byte clientKey[] = getKey();
    final byte pass[] = password.getBytes();
    final int delta = 64;
    // The layout is 64 bytes of key followed by '+' filler, then the password, then the key again;
    // for a 16-byte key and password "abc" that is 64 + 3 + 16 = 83 bytes.
    final byte extPass[] = new byte[pass.length + delta + clientKey.length];
    final byte pad[] = new byte[delta];

    Arrays.fill(pad, "+".getBytes()[0]);

    System.arraycopy(clientKey, 0, pad, 0, clientKey.length);
    System.arraycopy(pad, 0, extPass, 0, delta);
    System.arraycopy(pass, 0, extPass, delta, pass.length);
    System.arraycopy(clientKey, 0, extPass, delta + pass.length, clientKey.length);

    _digest.update(extPass);

    final byte digest[] = _digest.digest();
    final byte key[] = new byte[digest.length];

    // reverse the byte order of each 4-byte word
    for (int i = 0; i < digest.length; i = i + 4) {
      key[i] = digest[i + 3];
      key[i + 1] = digest[i + 2];
      key[i + 2] = digest[i + 1];
      key[i + 3] = digest[i];
    }

    return key;
  }
}
