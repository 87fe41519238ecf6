/*
 * Computes the MD5 digest of a file or a stream by reading it in 1024-byte chunks, and returns it
 * as a lowercase hex string. It returns null when there is nothing to hash or any step fails.
 */
package app.infoc;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import cn.callalin.android.core.utils.CloseUtils;

public class Md5Utils
{
    public Md5Utils()
    {
        super();
    }
    
    public static String fileMd5(File file)
    {
        String result = null;
        // Directories and missing paths give null without opening anything.
        if(file.isFile())
        {
            byte[] buffer = new byte[1024];
            MessageDigest digest;
            FileInputStream stream = null;
            try
            {
                digest = MessageDigest.getInstance("MD5");
                stream = new FileInputStream(file);
                while(true)
                {
                    int read = stream.read(buffer, 0, 1024);
                    if(read == -1)
                    {
                        break;
                    }
                    
                    digest.update(buffer, 0, read);
                }
                
                stream.close();
            }
            catch(Exception e)
            {
                // Any failure, such as the MD5 algorithm not being available or a read error,
                // closes the stream quietly and returns null.
                CloseUtils.closeQuietly(stream);
                return result;
            }
            
            result = Md5Utils.toHex(digest.digest());
        }
        
        return result;
    }
    
    public static String streamMd5(InputStream stream)
    {
        String result = null;
        if(stream != null)
        {
            byte[] buffer = new byte[1024];
            MessageDigest digest;
            try
            {
                digest = MessageDigest.getInstance("MD5");
                while(true)
                {
                    int read = stream.read(buffer, 0, 1024);
                    if(read == -1)
                    {
                        break;
                    }
                    
                    digest.update(buffer, 0, read);
                }
                
                // The caller's stream is closed here on both success and failure, so it can't be
                // read again afterwards.
                stream.close();
            }
            catch(Exception e)
            {
                CloseUtils.closeQuietly(stream);
                return result;
            }
            
            result = Md5Utils.toHex(digest.digest());
        }
        
        return result;
    }
    
    public static String toHex(byte[] bytes)
    {
        if(bytes == null)
        {
            return null;
        }
        
        int length = bytes.length;
        StringBuilder builder = new StringBuilder(length * 2);
        int i;
        for(i = 0; i < length; ++i)
        {
            // Each byte becomes two lowercase hex digits, high nibble first. For example, 0x1A
            // gives '1' from (26 & 240) >>> 4 = 1 and 'a' from 26 & 15 = 10. The masks keep
            // negative bytes in range, so -1 becomes "ff". A 16-byte digest gives 32 characters,
            // and an empty array gives an empty string.
            builder.append("0123456789abcdef".charAt((bytes[i] & 240) >>> 4));
            builder.append("0123456789abcdef".charAt(bytes[i] & 15));
        }
        
        return builder.toString();
    }
}
