/*
 * Verifies a stored signature against stored text using a serialized public key. run reads the key
 * object from mypubkey.dat, then from myinfo.dat the text and a hex signature string in that
 * order, and checks them with MD5withRSA. Any failure prints a stack trace.
 */
package org.teltelix.utools;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.security.PublicKey;
import java.security.Signature;

/**
 *
 * 公钥验签
 */
public class TestRsa {
	//文件夹
	private static String directory="";
	
	//创建本类实例
	public static void main(String[] args) {
		TestRsa demo = new TestRsa();
		demo.run();
	}

	private String algorithm = "MD5withRSA";

	public void run() {
		try {
			//从公钥文件中读取公钥
			ObjectInputStream keyIn = new ObjectInputStream(
					new FileInputStream(directory + "mypubkey.dat"));
			// readObject must be called in the same order the objects were written.
			PublicKey pukey = (PublicKey) keyIn.readObject();
			keyIn.close();
			System.out.println(pukey.getFormat());
			
			//从myinfo.dat文件中读取内容与签名
			ObjectInputStream fileIn = new ObjectInputStream(new FileInputStream(directory + "myinfo.dat"));
			String info=(String) fileIn.readObject();
			byte[] signed = hex2byte((String) fileIn.readObject());
			fileIn.close();
			
			//开始验签
			Signature signetcheck = Signature.getInstance(algorithm);
			signetcheck.initVerify(pukey);
			
			// getBytes uses the platform default charset, so the signer must have used the same
			// encoding.
			byte[] infobyte=info.getBytes();
			signetcheck.update(infobyte);
			
			System.out.println("info="+info);
			if (signetcheck.verify(signed)){
				System.out.println("签名正常v");
			}else{
				System.out.println("非签名正常x");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将16进制字符串表示的字节转换为字节数组
	 */
	public byte[] hex2byte(String hex) {
		// An odd length is rejected because each byte needs two hex digits.
		if ((hex.length() % 2) != 0) {
			throw new IllegalArgumentException();
		}
		char[] b = hex.toCharArray();
		byte[] b2 = new byte[hex.length() / 2];
		// i advances twice per pass (inside b[i++] and in the loop header) while n advances once.
		// So "1aff" gives the pairs "1a" and "ff", which become bytes 26 and -1.
		for (int n = 0, i = 0, l = hex.length(); i < l; n++, i++) {
			String item = b[i++] + "" + b[i];
			int byte0 = Integer.parseInt(item, 16) & 0xff;
			b2[n] = new Integer(byte0).byteValue();
		}
		return b2;
	}
}
