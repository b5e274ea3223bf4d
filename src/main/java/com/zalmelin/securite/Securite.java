package com.zalmelin.securite;

import com.zalmelin.config.ConfigManager;
import com.zalmelin.properties.ServerProperty;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts strings with Blowfish under the key read from configuration. Ciphertext is
 * carried as hex text, two characters per byte.
 */
public class Securite
{
	private static String algo = "Blowfish";
	private static String key = "";

	/**
	 * The key is read again from configuration on every call, so a changed CRYPT_KEY applies to
	 * the next call. Key bytes use the platform default charset.
	 */
	private static Key getKey() throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, UnsupportedEncodingException
	{
		ConfigManager configManager = ConfigManager.getInstance();

		key = configManager.getProperty(ServerProperty.CRYPT_KEY);

		SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), algo);

		return keySpec;
	}

	public static String encrypt(String s)
	{
		try
		{
			String chaineCrypte = "";

			//  create a cipher based upon the configured algorithm
			Cipher  cipher      = Cipher.getInstance(algo);
			// initialize the cipher for encrypt  mode
			cipher.init(Cipher.ENCRYPT_MODE, getKey());
			// get the text as iso-8859-1 bytes and encrypt it
			byte[]  dessciphertext  = cipher.doFinal(s.getBytes("iso-8859-1"));

			// each byte is shifted by 128 and written as two hex digits
			for (byte b : dessciphertext)
			{
				// Adding 128 maps signed bytes -128..127 onto 0..255. For example, byte -1 becomes
				// 127, written "7f", and byte 0 becomes 128, written "80".
				StringBuilder s1 = new StringBuilder(Integer.toHexString(b + 128));

				if (s1.length() > 2)
				{
					System.out.println("Erreur dans la conversion en hexadécimal : " + s1);
				}
				else if (s1.length() == 1)
				{
					// Keeps every byte at exactly two characters, since decrypt reads fixed pairs.
					// Byte -128 gives 0, which becomes "00".
					s1.insert(0, "0");
				}

				chaineCrypte += s1.toString();
			}

			return chaineCrypte;
		}
		catch (Exception e)
		{
			System.out.println("Erreur lors de l'encryptage des donnees");
		}

		// Null means encryption failed, and callers must check for it.
		return null;
	}

	public static String decrypt(String s)
	{
		try
		{
			// Input must be an even number of hex characters. With an odd length, the last
			// substring throws and the method returns null.
			byte[] tableau = new byte[s.length() / 2];
			int i = 0;

			for (int j = 0; j < s.length(); j += 2)
			{
				String s1 = s.substring(j, j + 2);
				int k = Integer.parseInt(s1, 16);
				// Undoes the +128 from encrypt: "80" gives 128, which gives byte 0.
				k -= 128;
				tableau[i++] = (byte) k;
			}

			String chaineDecrypte;

			//  create a cipher based upon the configured algorithm
			Cipher desCipher = Cipher.getInstance(algo);
			//  initialize the cipher for decrypt mode
			desCipher.init(Cipher.DECRYPT_MODE, getKey());
			// decrypt the text
			byte[] plaintext = desCipher.doFinal(tableau);
			// convert the decrypted bytes to a string
			chaineDecrypte = new String(plaintext, "iso-8859-1");

			return chaineDecrypte;

		}
		catch (Exception e)
		{
			System.out.println("Erreur lors du décryptage des donnees");
		}

		// Reached on malformed hex, a different key, or bad padding.
		return null;
	}
}
