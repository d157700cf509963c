/*
 * Encrypts and decrypts strings with DES under one fixed key, built once in the static block, and
 * carries the ciphertext as Base64 text. Because encrypt and decrypt share that key, text from
 * encrypt round-trips through decrypt. encodeByXor is a separate byte-wise scrambling that does
 * not use the key. main prints a sample round trip.
 */
package com.altenix.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * @ClassName DesUtils
 * @Description 加密解密工具类
 */
public class DesUtils {

    //加密密钥--8位
    private final static String SEC_KEY = "CHANGEME";
    //指定加解密数据的字节编码
    private final static String BYTE_ENCODING = "utf-8";
    //指的密码算法名称
    private final static String ALGORITHM_NAME = "DES";

    //密钥K初始化
    private static SecretKey secretKey;
    
    static {
        // DESKeySpec needs at least 8 key bytes and uses the first 8. On any failure the exception
        // is only printed, and secretKey stays null for later calls.
        try {
            //基于密钥数据K创建一个DESKeySpec
            final DESKeySpec desKey = new DESKeySpec(SEC_KEY.getBytes(BYTE_ENCODING));
            final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_NAME);
            //设置密钥
            secretKey = keyFactory.generateSecret(desKey);
        } catch (InvalidKeySpecException |InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * encrypt 加密(De)
     * @param encryptValue 要加密的值
     * @return de加密后的值
     */
    public static String encrypt(final String encryptValue) {
        Base64.Encoder encoder = Base64.getEncoder();
        // A null argument fails at getBytes and, like any cipher error, is rethrown wrapped in
        // IllegalStateException.
        try {
        	final SecureRandom random = new SecureRandom();
            final Cipher cipher = Cipher.getInstance(ALGORITHM_NAME);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, random);
            //返回加密数据
            final byte[] encryptByte = cipher.doFinal(encryptValue.getBytes(BYTE_ENCODING));

            // Cipher output is arbitrary bytes, so it is returned as standard Base64 text.
            return encoder.encodeToString(encryptByte);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    /**
     * decrypt 解密(Base64 DE)
     * @param decryptValue 要解密的值
     * @return 解密后的值
     * @throws Exception
     */
    public static String decrypt(final String decryptValue) throws Exception {
        // Null input yields null. Bad Base64 or any cipher error is thrown to the caller rather
        // than caught.
        if (decryptValue != null) {
            Base64.Decoder decoder = Base64.getDecoder();
            byte[] src = decoder.decode(decryptValue.getBytes(BYTE_ENCODING));

            final SecureRandom random = new SecureRandom();
            final Cipher cipher = Cipher.getInstance(ALGORITHM_NAME);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, random);
            //返回解密数据
            final byte[] decryptByte = cipher.doFinal(src);

            return new String(decryptByte, BYTE_ENCODING);
        } else {
            return null;
        }
    }
 
	/**
	 * 异或方式加解密
	 */
	public static String encodeByXor(String text) {
		try {
			byte[] bt = text.getBytes("UTF-8");
			final int len = bt.length;
			for (int i = 0; i < len; i++) {
				// Each byte is XORed with its index, keeping the low 8 bits only. For example, 'A'
				// (0x41) at index 3 becomes 0x42 ('B'), while the byte at index 0 stays unchanged.
				bt[i] = (byte) (bt[i] ^ i);
			}
			return new String(bt, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when an exception was caught and printed.
		return null;
	}
	
    public static void main(String[] args) {
        // 调用方法进行加密
        String encryptValue = "123456";
        System.out.println("加密前 : " + encryptValue);
        // 执行加密
        String enresult = DesUtils.encrypt(encryptValue);
        System.out.println("加密后 : " + enresult);

        try {
            // 开始解密
            String decryResult = DesUtils.decrypt(enresult);
            System.out.println("解密后：" + decryResult);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

}
