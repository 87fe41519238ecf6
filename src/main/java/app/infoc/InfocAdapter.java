/*
 * Fills in the overridden methods of com.cm.base.infoc.c.d_2 by forwarding each one to a local
 * helper: InfocPreferences for stored flags and times, InfocInitializer for loading the native
 * library, Md5Utils for hashes, NativeLibrary for the library's paths, and QuestionDbVersion for
 * version numbers. Calls made through the static field com.cm.base.infoc.c.c_2.fXa can throw
 * RemoteException. Those exceptions are caught and logged, and the method falls back to 0, false
 * or the last value it got. h() and i() poll fXa with a 200 ms sleep between tries, so they can
 * hold the calling thread for a couple of seconds.
 */
package app.infoc;

import android.app.Application;
import android.content.ContentValues;
import android.os.RemoteException;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

public class InfocAdapter extends com.cm.base.infoc.c.d_2
{
    public InfocAdapter()
    {
        super();
    }
    
    @Override
    public void a(long time)
    {
        InfocPreferences.getInstance().setLastBatchReportTime(time);
    }
    
    @Override
    public boolean a(boolean flag)
    {
        return InfocInitializer.init(flag);
    }
    
    @Override
    public Application aTU()
    {
        return com.cm.base.infoc.c_2.aUd().aUe();
    }
    
    @Override
    public void b(boolean reported)
    {
        InfocPreferences.getInstance().setCrashSoReported(reported);
    }
    
    @Override
    public int b(ContentValues values)
    {
        try
        {
            // A RemoteException is logged and turned into 0, so callers see the same value as a
            // real result of 0.
            return com.cm.base.infoc.c.c_2.fXa.b(values);
        }
        catch(RemoteException e)
        {
            e.printStackTrace();
        }
        
        return 0;
    }
    
    @Override
    public File b()
    {
        // The directory is the sdk folder under PathUtils.getRootDir for the application from
        // aTU(). mkdir creates only that last level, so the root must already exist for it to be
        // created.
        File dir = new File(new File(PathUtils.getRootDir(this.aTU()), "sdk").getPath());
        if(!dir.exists())
        {
            dir.mkdir();
        }
        
        return dir;
    }
    
    @Override
    public String a(File file)
    {
        return Md5Utils.fileMd5(file);
    }
    
    @Override
    public String A(InputStream stream)
    {
        return Md5Utils.streamMd5(stream);
    }
    
    @Override
    public String c()
    {
        return "CMBaseInfoc";
    }
    
    @Override
    public String d()
    {
        // Each call builds a new NativeLibrary, whose constructor also creates files/lib under the
        // app data directory. d() and e() yield the same path: that directory plus
        // System.mapLibraryName of the name, which on Android is libCMBaseInfoc.so.
        return new NativeLibrary("CMBaseInfoc").getLibPath();
    }
    
    @Override
    public String e()
    {
        return new NativeLibrary("CMBaseInfoc").getLibFilePath();
    }
    
    @Override
    public boolean f()
    {
        return InfocPreferences.getInstance().isReportAllowed();
    }
    
    @Override
    public void g()
    {
        // Unlike b(ContentValues), this skips the call while fXa is null.
        if(com.cm.base.infoc.c.c_2.fXa != null)
        {
            try
            {
                com.cm.base.infoc.c.c_2.fXa.a();
            }
            catch(RemoteException e)
            {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public boolean h()
    {
        boolean result = false;
        int retries = 10;
        // Asks the service again every 200 ms until it answers true or the retries run out.
        try
        {
            while(true)
            {
                if(com.cm.base.infoc.c.c_2.fXa != null)
                {
                    result = com.cm.base.infoc.c.c_2.fXa.b();
                }
                
                if(result)
                {
                    return true;
                }
                
                int remaining;
                try
                {
                    Thread.sleep(200L);
                    remaining = retries;
                }
                catch(InterruptedException e)
                {
                    remaining = 0;
                }
                
                // remaining holds the count from before this try, and an interrupt forces it to 0
                // so the loop gives up at once. Starting from 10, the loop makes 11 queries and 11
                // sleeps, about 2.2 s in all, before it returns false.
                retries = remaining - 1;
                if(remaining <= 0)
                {
                    return false;
                }
            }
        }
        catch(RemoteException e)
        {
            // A RemoteException ends polling and falls through to return result, which is still
            // false because a true answer returns at once.
            e.printStackTrace();
        }
        
        return result;
    }
    
    @Override
    public String i()
    {
        String result = null;
        int retries = 10;
        // Asks the service again every 200 ms until it returns a value or the retries run out.
        while(true)
        {
            try
            {
                if(com.cm.base.infoc.c.c_2.fXa != null)
                {
                    result = com.cm.base.infoc.c.c_2.fXa.c();
                }
                
                // A null or empty reply counts as no answer and leads to another try.
                if(!TextUtils.isEmpty(result))
                {
                    return result;
                }
                
                try
                {
                    Thread.sleep(200L);
                }
                catch(InterruptedException e)
                {
                    // An interrupt zeroes the counter, so the check below ends the loop after this
                    // try.
                    retries = 0;
                }
            }
            catch(RemoteException e)
            {
                e.printStackTrace();
                // On RemoteException the last reply is returned, and it may be null or empty.
                return result;
            }
            
            // As in h(), starting from 10 this allows 11 queries. After that, the last result is
            // returned, and it may be null or empty.
            int remaining = retries - 1;
            if(retries <= 0)
            {
                return result;
            }
            
            retries = remaining;
        }
    }
    
    @Override
    public int a(int value)
    {
        return QuestionDbVersion.getVersion(value);
    }
    
    @Override
    public int a(int first, int second)
    {
        return QuestionDbVersion.getVersion(first, second);
    }
    
    @Override
    public boolean j()
    {
        return InfocPreferences.getInstance().isCrashSoReported();
    }
    
    @Override
    public boolean k()
    {
        return com.cm.base.infoc.c_2.c();
    }
}
