package com.zalmelin.security;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;
import javax.crypto.interfaces.DHPublicKey;

/**
 * A password encrypted with a DES key from a Diffie-Hellman agreement between the caller's public
 * key and a key pair made here. Only the holder of the caller's private key can decipher it.
 */
public final class EncryptedPassword implements Serializable {
  private static final long serialVersionUID = 520L;
  private final byte[] encryptedMsg;
  private final byte[] publicKey;
  private final byte[] serverPublicKey;

  private EncryptedPassword(
    byte[] encryptedMsg,
    byte[] publicKey,
    byte[] serverPublicKey
  ) {
    this.encryptedMsg = encryptedMsg;
    this.publicKey = publicKey;
    this.serverPublicKey = serverPublicKey;
  }

  public static EncryptedPassword cipher(
    byte[] alicePubKeyEnc,
    byte[] clearMsg
  ) throws GeneralSecurityException {
    return _cipher(alicePubKeyEnc, clearMsg);
  }

  public static EncryptedPassword cipher(
    byte[] alicePubKeyEnc,
    String clearPassword
  ) throws GeneralSecurityException {
    // The String and char[] overloads encode with the platform default charset. Decipher decodes
    // with the default too, so both ends must share it for non-ASCII text.
    return _cipher(alicePubKeyEnc, clearPassword.getBytes());
  }

  public static EncryptedPassword cipher(
    byte[] alicePubKeyEnc,
    char[] clearPassword
  ) throws GeneralSecurityException {
    return _cipher(
      alicePubKeyEnc,
      (new String(clearPassword, 0, clearPassword.length)).getBytes()
    );
  }

  private static EncryptedPassword _cipher(
    byte[] alicePubKeyEnc,
    byte[] clearPassword
  ) throws GeneralSecurityException {
    /*
     * Bob decodes Alice's public key from her encoded key material
     * and creates his own DH key pair with the same parameters
     */
    PublicKey alicePublicKey =
      KeyFactory.getInstance("DH").
        generatePublic(new X509EncodedKeySpec(alicePubKeyEnc));

    KeyPairGenerator bobKpairGen = KeyPairGenerator.getInstance("DH");
    // The new pair must use the same DH parameters as the supplied key, or the two sides derive
    // different secrets. A non-DH key fails the cast.
    bobKpairGen.initialize(((DHPublicKey) alicePublicKey).getParams());

    KeyPair bobKpair = bobKpairGen.generateKeyPair();

    // Bob creates and initializes his DH KeyAgreement object
    KeyAgreement bobKeyAgree = KeyAgreement.getInstance("DH");
    bobKeyAgree.init(bobKpair.getPrivate());

    // Bob encrypts, using DES in ECB mode
    bobKeyAgree.doPhase(alicePublicKey, true);
    // Both sides must request the same secret algorithm to end up with the same DES key.
    SecretKey bobDesKey = bobKeyAgree.generateSecret("DES");

    Cipher bobCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
    bobCipher.init(Cipher.ENCRYPT_MODE, bobDesKey);
    byte[] cleartext = clearPassword;
    // PKCS5 padding rounds up to whole 8-byte blocks. A 5-byte password gives 8 bytes, and an
    // 8-byte password gives 16.
    byte[] ciphertext = bobCipher.doFinal(cleartext);

    byte[] serverPubKeyEnc = bobKpair.getPublic().getEncoded();
    // Argument order matters: publicKey holds the key made here and is what decipher uses, while
    // serverPublicKey holds the caller-supplied key.
    return new EncryptedPassword(ciphertext, serverPubKeyEnc, alicePubKeyEnc);
  }

  /**
   * The getters return the stored arrays without copying.
   */
  public byte[] getEncryptedMsg() {
    return encryptedMsg;
  }

  public byte[] getPublicKey() {
    return publicKey;
  }

  public byte[] getServerPublicKey() {
    return serverPublicKey;
  }

  /**
   * privKey must be the private half of the key passed as alicePubKeyEnc. When that key came from
   * EncryptKeys.getNextPublicKey, it is EncryptKeys.getPrivateKey(getServerPublicKey()).
   */
  public String decipher(PrivateKey privKey)
    throws GeneralSecurityException {
    /*
     * Alice uses Bob's public key for the first (and only) phase
     * of her version of the DH protocol.
     * Before she can do so, she has to instantiate a DH public key
     * from Bob's encoded key material.
     */

    X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(getPublicKey());
    KeyFactory keyFactory = KeyFactory.getInstance("DH");
    PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);

    /*
     * Alice prepares to use her own DH private key for the first
     * phase of the protocol.
     */

    KeyAgreement aliceKeyAgree = KeyAgreement.getInstance("DH");
    aliceKeyAgree.init(privKey);

    /*
     * Now Alice uses Bob's public key for the (only) phase
     * of her version of the DH
     * protocol.
     * After aliceKeyAgree.doPhase has been called, the aliceKeyAgree
     * object has Alice's key material.
     */

    aliceKeyAgree.doPhase(pubKey, true);
    SecretKey aliceDesKey = aliceKeyAgree.generateSecret("DES");

    Cipher aliceCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");

    aliceCipher.init(Cipher.DECRYPT_MODE, aliceDesKey);

    // A non-matching private key usually fails the padding check here and throws.
    return new String(aliceCipher.doFinal(getEncryptedMsg()));
  }

  /**
   * Big-endian magnitude. BigInteger(1, ...) keeps it positive even though the first byte has its
   * high bit set.
   */
  private static final byte skip1024ModulusBytes[] = {
    (byte) 0xF4, (byte) 0x88, (byte) 0xFD, (byte) 0x58,
    (byte) 0x4E, (byte) 0x49, (byte) 0xDB, (byte) 0xCD,
    (byte) 0x20, (byte) 0xB4, (byte) 0x9D, (byte) 0xE4,
    (byte) 0x91, (byte) 0x07, (byte) 0x36, (byte) 0x6B,
    (byte) 0x33, (byte) 0x6C, (byte) 0x38, (byte) 0x0D,
    (byte) 0x45, (byte) 0x1D, (byte) 0x0F, (byte) 0x7C,
    (byte) 0x88, (byte) 0xB3, (byte) 0x1C, (byte) 0x7C,
    (byte) 0x5B, (byte) 0x2D, (byte) 0x8E, (byte) 0xF6,
    (byte) 0xF3, (byte) 0xC9, (byte) 0x23, (byte) 0xC0,
    (byte) 0x43, (byte) 0xF0, (byte) 0xA5, (byte) 0x5B,
    (byte) 0x18, (byte) 0x8D, (byte) 0x8E, (byte) 0xBB,
    (byte) 0x55, (byte) 0x8C, (byte) 0xB8, (byte) 0x5D,
    (byte) 0x38, (byte) 0xD3, (byte) 0x34, (byte) 0xFD,
    (byte) 0x7C, (byte) 0x17, (byte) 0x57, (byte) 0x43,
    (byte) 0xA3, (byte) 0x1D, (byte) 0x18, (byte) 0x6C,
    (byte) 0xDE, (byte) 0x33, (byte) 0x21, (byte) 0x2C,
    (byte) 0xB5, (byte) 0x2A, (byte) 0xFF, (byte) 0x3C,
    (byte) 0xE1, (byte) 0xB1, (byte) 0x29, (byte) 0x40,
    (byte) 0x18, (byte) 0x11, (byte) 0x8D, (byte) 0x7C,
    (byte) 0x84, (byte) 0xA7, (byte) 0x0A, (byte) 0x72,
    (byte) 0xD6, (byte) 0x86, (byte) 0xC4, (byte) 0x03,
    (byte) 0x19, (byte) 0xC8, (byte) 0x07, (byte) 0x29,
    (byte) 0x7A, (byte) 0xCA, (byte) 0x95, (byte) 0x0C,
    (byte) 0xD9, (byte) 0x96, (byte) 0x9F, (byte) 0xAB,
    (byte) 0xD0, (byte) 0x0A, (byte) 0x50, (byte) 0x9B,
    (byte) 0x02, (byte) 0x46, (byte) 0xD3, (byte) 0x08,
    (byte) 0x3D, (byte) 0x66, (byte) 0xA4, (byte) 0x5D,
    (byte) 0x41, (byte) 0x9F, (byte) 0x9C, (byte) 0x7C,
    (byte) 0xBD, (byte) 0x89, (byte) 0x4B, (byte) 0x22,
    (byte) 0x19, (byte) 0x26, (byte) 0xBA, (byte) 0xAB,
    (byte) 0xA2, (byte) 0x5E, (byte) 0xC3, (byte) 0x55,
    (byte) 0xE9, (byte) 0x2F, (byte) 0x78, (byte) 0xC7
  };
  // The 1024 bit Diffie-Hellman modulus values used by SKIP
  public static final BigInteger skip1024Modulus
    = new BigInteger(1, skip1024ModulusBytes);
  /**
   * Generator 2. EncryptKeys builds its DH parameters from this pair, so its keys match this
   * class.
   */
  public static final BigInteger skip1024Base = BigInteger.valueOf(2);
}
