/*
 * Stateless static hashing helper.
 */
package com.mireto.corelibrary.serurity;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityUtils {

	/**
	 * UTF-8 字节的 MD5, 32 位小写十六进制
	 */
	public static String md5(String s) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
		// Signum 1 reads the digest as unsigned. %032x pads with the leading zeros that
		// BigInteger's hex form would drop.
		return String.format("%032x", new BigInteger(1, digest));
	}
}
