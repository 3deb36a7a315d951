/*
 * Returns the MD5 digest of a string's bytes, in the platform default charset, as 32 lowercase hex
 * characters.
 */
package app.util2;

import java.security.MessageDigest;

public class Md5Utils {
    public Md5Utils() {
    }

    public static String md5(String cont) throws Exception {
        MessageDigest md=MessageDigest.getInstance("MD5");
        md.update(cont.getBytes());
        byte[] b=md.digest();
        int i;
        StringBuffer buf=new StringBuffer("");
        for(int offset=0;offset < b.length;offset++) {
            i=b[offset];
            // A signed byte such as -1 becomes 255 and prints as ff. Values below 16 get a leading
            // zero, so 10 prints as 0a.
            if(i < 0)
                i+=256;
            if(i < 16)
                buf.append("0");
            buf.append(Integer.toHexString(i));
        }
        return buf.toString();
    }
}
