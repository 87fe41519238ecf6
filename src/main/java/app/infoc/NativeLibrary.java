/*
 * Places the CMBaseInfoc native library in files/lib under the app's data directory and loads it
 * with System.load. getLoadState compares the app's versionCode with the stored SoVersion. When
 * they differ, recordApkInfo stores the expected size of each so entry in the APK, and a missing
 * or wrongly sized file is then copied out of the APK. load() loads straight from libFilePath when
 * no copy was needed (state 1), or from the fresh copy after a short random wait (state 2). The
 * APK ZipFile opened along the way stays in apkZip until closeApkFile is called.
 */
package app.infoc;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class NativeLibrary
{
    private static boolean DEBUG;
    private static Object LOCK;
    private Application app;
    private ZipFile apkZip;
    private String apkPath;
    private String fileName;
    private String libDir;
    private String libFilePath;
    private String libName;
    private String loadedPath;
    private String[] soNames;
    private String version;
    
    static
    {
        NativeLibrary.DEBUG = false;
        NativeLibrary.LOCK = new Object();
    }
    
    public NativeLibrary(String libName)
    {
        super();
        this.loadedPath = null;
        // Only these entries get their sizes recorded, but sizes are later read under fileName.
        // The two keys match only when libName maps to libCMBaseInfoc.so.
        this.soNames = new String[]{"libCMBaseInfoc.so"};
        this.apkZip = null;
        this.libName = libName;
        this.app = com.cm.base.infoc.c_2.aUd().aUe();
        this.apkPath = this.app.getPackageResourcePath();
        this.libDir = PathUtils.appendSeparator(this.app.getApplicationInfo().dataDir) + "files/lib/";
        this.fileName = System.mapLibraryName(libName);
        // libFilePath is the same string that libPath(fileName) builds, so the copy target,
        // needsCopy and both load branches all use one file.
        this.libFilePath = PathUtils.appendSeparator(this.app.getApplicationInfo().dataDir) + "files/lib/" + this.fileName;
        new File(this.libDir).mkdirs();
    }
    
    public String getLibPath()
    {
        return this.libPath(this.fileName);
    }
    
    public String getLibFilePath()
    {
        return this.libFilePath;
    }
    
    public boolean load()
    {
        boolean loaded = false;
        try
        {
            switch(this.getLoadState())
            {
                case 1:
                {
                    loaded = this.loadFromLibFilePath();
                    break;
                }
                case 2:
                {
                    // Waits 0 to 900 ms, in steps of 100 ms.
                    Thread.sleep(((long)(new Random().nextInt(10) * 100)));
                    File libFile = new File(this.libPath(this.fileName));
                    if(libFile.exists())
                    {
                        System.load(this.libPath(this.fileName));
                        this.loadedPath = libFile.getPath();
                        if(NativeLibrary.DEBUG)
                        {
                            Log.d("infoc_log", "load sucess" + this.libDir + this.fileName);
                        }
                        
                        loaded = true;
                    }
                    break;
                }
                default:
                {
                    break;
                }
            }
        }
        catch(ZipException e)
        {
            e.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        return loaded;
    }
    
    private boolean loadFromLibFilePath()
    {
        try
        {
            // An UnsatisfiedLinkError here is not an Exception, so it passes up through load() to
            // NativeLoader and on to InfocInitializer.
            System.load(this.libFilePath);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        this.loadedPath = this.libFilePath;
        return true;
    }
    
    public boolean isLoaded()
    {
        // Returns true only while this object has loaded a path and that file still exists.
        // NativeLoader relies on this to decide whether to load again.
        if(TextUtils.isEmpty(((CharSequence)this.loadedPath)) || !new File(this.loadedPath).exists())
        {
            return false;
        }
        
        return true;
    }
    
    private String entryName(String name)
    {
        // Builds the APK entry path from lib/, the segment returned by com.cm.base.infoc.a_2.b(),
        // a slash and the name.
        return "lib/" + com.cm.base.infoc.a_2.b() + "/" + name;
    }
    
    private String libPath(String name)
    {
        return this.libDir + name;
    }
    
    private void copyLibFromApk() throws IOException
    {
        // Reuses the ZipFile that recordApkInfo may have left open, and opens the APK only when
        // none is held.
        if(this.apkZip == null)
        {
            this.apkZip = new ZipFile(new File(this.apkPath));
        }
        
        File libFile = new File(this.libPath(this.fileName));
        if(libFile.exists())
        {
            libFile.delete();
        }
        
        byte[] buffer = new byte[1024];
        ZipEntry entry = this.apkZip.getEntry(this.entryName(this.fileName));
        OutputStream out = new FileOutputStream(libFile);
        try
        {
            InputStream in = this.apkZip.getInputStream(entry);
            try
            {
                while(true)
                {
                    int read = in.read(buffer);
                    // Copying stops at the first read of 0 or less. Both streams are closed in
                    // finally blocks even when a read or write fails.
                    if(read <= 0)
                    {
                        break;
                    }
                    
                    out.write(buffer, 0, read);
                }
            }
            finally
            {
                in.close();
            }
        }
        finally
        {
            out.close();
        }
        if(NativeLibrary.DEBUG)
        {
            Log.d("infoc_log", "copy_so" + libFile.getPath());
        }
    }
    
    public void closeApkFile()
    {
        if(this.apkZip != null)
        {
            try
            {
                this.apkZip.close();
                this.apkZip = null;
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
    }
    
    public int getLoadState() throws IOException
    {
        int state = 1;
        boolean versionChanged = false;
        if(!this.isAppVersionCurrent())
        {
            // recordApkInfo runs before needsCopy so that the size compared there belongs to the
            // current APK.
            this.recordApkInfo();
            versionChanged = true;
        }
        
        if(this.needsCopy())
        {
            File libFile = new File(this.libPath(this.fileName));
            if(!libFile.exists() || versionChanged || libFile.length() != InfocPreferences.getInstance().getSoFileSize(this.fileName))
            {
                this.copyLibFromApk();
            }
            
            // State 2 means the file was just copied from the APK, while state 1 means the file on
            // disk already had the recorded size.
            state = 2;
        }
        
        return state;
    }
    
    private boolean isAppVersionCurrent()
    {
        boolean current = false;
        PackageManager packageManager = this.app.getPackageManager();
        try
        {
            // The version is the versionCode as a decimal string. If the lookup throws, version
            // stays null and the check fails. setSoVersion then ignores the null, so the sizes are
            // re-recorded on every run.
            this.version = "" + packageManager.getPackageInfo(this.app.getPackageName(), 0).versionCode;
            String savedVersion = InfocPreferences.getInstance().getSoVersion();
            if(NativeLibrary.DEBUG)
            {
                Log.d("infoc_log", "check_version" + this.version.equals(savedVersion));
            }
            
            current = this.version.equals(savedVersion);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        return current;
    }
    
    private void recordApkInfo() throws IOException
    {
        ZipFile zip = new ZipFile(new File(this.apkPath));
        try
        {
            for(String soName : this.soNames)
            {
                ZipEntry entry = zip.getEntry(this.entryName(soName));
                // A missing entry makes getEntry return null and getSize throw a
                // NullPointerException. The catch closes the newly opened zip before rethrowing.
                InfocPreferences.getInstance().setSoFileSize(soName, entry.getSize());
            }
        }
        catch(RuntimeException e)
        {
            zip.close();
            throw e;
        }
        
        // Any older ZipFile is closed first, and the new one is kept for copyLibFromApk. The
        // version is saved only after every size is stored, so a failure leaves the old version in
        // place and the next check retries.
        this.closeApkFile();
        this.apkZip = zip;
        InfocPreferences.getInstance().setSoVersion(this.version);
    }
    
    public boolean needsCopy()
    {
        boolean needed = true;
        // With no size recorded, the expected value is 0, so only an existing empty file would
        // count as up to date.
        long expectedSize = InfocPreferences.getInstance().getSoFileSize(this.fileName);
        File libFile = new File(this.libFilePath);
        if(libFile.exists() && libFile.length() == expectedSize)
        {
            Log.d(this.libFilePath, "" + libFile.exists());
            needed = false;
        }
        
        return needed;
    }
}
