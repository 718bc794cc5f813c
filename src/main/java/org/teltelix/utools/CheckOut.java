/*
 * Checks whether a hex-encoded MD5withRSA signature matches a string, using a public key stored as
 * a serialized Java object in the classpath resource public.properties. checkout prints "v" or "x"
 * and returns the result. hex2byte converts the hex signature into bytes before verification. main
 * runs one check on fixed sample values.
 */
package org.teltelix.utools;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.security.PublicKey;
import java.security.Signature;

public class CheckOut {
	
	/**
	 * Set by each checkout call to the decoded file path of the key resource; it is static, so all
	 * instances share it.
	 */
	private static String publicKeyPath = "";
	
	public static void main(String[] args) {
		String sn = "AAAA-BBBB-CCCC-DDDD00-00-5E-00-53-01D:/example/9999/9004demo-dealer/war/#Sat Dec 11 11:57:59 CST 201000-00-5E-00-53-011渠道通经销商管理系统示例企业";
		String cert = "668FECA493DBBAF64A9F688EE1DE944BAF6628FA83646630BB0C653D314E5A16C6460DB6F4C560279CE0D918084E2A27D7DA5BA0650234627FAE5D3C411F6B28BE702012E14600D4010525C04946AC8B4F28F17D9FDF1CAF9390C22B7EAB415658BED169D725AF4EC31169061D85FB712384B5CFFE0F45FB2217480868B6C4C3";
		CheckOut dd = new CheckOut();
		dd.checkout(sn, cert);
	}

	private  String algorithm = "MD5withRSA";
	public boolean checkout(String sn,String cert){
		try {
			URL foo = CheckOut.class.getResource("/public.properties");
			publicKeyPath = foo.getPath();
			
			URLDecoder urlde = new URLDecoder();
			// The resource URL path is percent-encoded (a space appears as %20), so it is decoded
			// as gb2312 before being opened as a file.
			publicKeyPath = urlde.decode(publicKeyPath, "gb2312");			
			
			ObjectInputStream oin = new ObjectInputStream(
					new FileInputStream(publicKeyPath));
			PublicKey pk = null;
			pk = (PublicKey) oin.readObject();
			oin.close();

			byte[] byteSign = hex2byte(cert);

			Signature sig = null;
			sig = Signature.getInstance(algorithm);
			sig.initVerify(pk);
			// getBytes uses the platform default charset, so any non-ASCII text in sn must encode
			// the same way it did when it was signed.
			sig.update(sn.getBytes());
			if (sig.verify(byteSign)) {
				System.out.println("v");
				return true;
			} else {
				System.out.println("x");
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, such as a missing resource (null URL), a non-PublicKey
		// object or malformed hex.
		return false;
	}
	
	/**
	 * Each pair of hex digits becomes one byte: "1F" gives 31, and "FF" parses to 255, which
	 * byteValue stores as -1. Odd-length input throws IllegalArgumentException.
	 */
	public byte[] hex2byte(String old) {
		if (old.length() % 2 != 0)
			throw new IllegalArgumentException();
		char[] s = old.toCharArray();
		byte[] b = new byte[old.length() / 2];
		for (int i = 0, j = 0, l = old.length(); i < l; i++, j++) {
			// i advances here and again in the loop header, so it moves two characters per byte
			// while j moves one.
			String swap = "" + s[i++] + s[i];
			int byteint = Integer.parseInt(swap, 16) & 0xFF;
			b[j] = new Integer(byteint).byteValue();
		}
		return b;
	}

}
