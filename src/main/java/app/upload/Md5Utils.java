/*
 * Computes a file's MD5 as a lowercase hex string, reading it in 10 KiB blocks so the whole file
 * is never held in memory.
 */
package app.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * Returns 32 hex characters on success; a missing file, a read error or a missing algorithm is
     * only printed, and the result is then an empty string.
     */
    public static String fileMd5(String path) {
        StringBuilder builder = new StringBuilder();
        try {
            FileInputStream in = new FileInputStream(new File(path));
            MessageDigest digester = MessageDigest.getInstance("md5");
            byte[] bytes = new byte[1024 * 10];
            int byteCount;
            try {
                while ((byteCount = in.read(bytes)) != -1) {
                    digester.update(bytes, 0, byteCount);// 往摘要对象中放数据
                }
            } finally {
                in.close();
            }
            byte[] digest = digester.digest();
            for (byte b : digest) {// 转换字节数据成16进制数据
                // & 0xFF 取字节的无符号值
                int i = b & 0xFF;
                // 每个字节用两位十六进制字符表示
                String hexStr = Integer.toHexString(i);
                // Example: byte 0x0A gives "a", padded to "0a", keeping two characters per byte.
                if (hexStr.length() == 1) {
                    hexStr = '0' + hexStr;
                }
                builder.append(hexStr);// 拼接字符串
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
