/*
 * Computes the SM3 digest of a string's bytes, taken with the platform default charset, and
 * returns it formatted by FragmentMainBinding.bytesToString.
 */
package com.app.utils.sm;

import java.security.Security;

import util.FragmentMainBinding;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * @ClassName: Sm3Util.java
 * @Description: sm3摘要算法
 */
public class Sm3Util {
    // 注册BouncyCastle安全提供者
    static {
        // Runs once at class initialization. SM3Digest below is BouncyCastle's lightweight class
        // and is used directly, not looked up through this provider.
        Security.addProvider(new BouncyCastleProvider());
    }

    public static String getSM3ofStr(String content){
        SM3Digest digest = new SM3Digest();
        byte[] cont = content.getBytes();
        digest.update(cont,0,cont.length);
        // SM3 yields a 32-byte digest.
        byte[] out=new byte[digest.getDigestSize()];
        digest.doFinal(out,0);
        return FragmentMainBinding.bytesToString(out);
    }
}
