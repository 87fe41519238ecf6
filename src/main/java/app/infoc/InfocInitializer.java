/*
 * Loads the CMBaseInfoc native library at most once per process through NativeLoader, using
 * double-checked locking on LOCK with the volatile initialized flag.
 */
package app.infoc;

public class InfocInitializer
{
    private static Object LOCK;
    private static volatile boolean initialized;
    
    static
    {
        InfocInitializer.initialized = false;
        InfocInitializer.LOCK = new Object();
    }
    
    public InfocInitializer()
    {
        super();
    }
    
    public static boolean init(boolean flag)
    {
        boolean loaded = true;
        if(!InfocInitializer.initialized)
        {
            Object lock = InfocInitializer.LOCK;
            synchronized(lock)
            {
                // The second check under the lock stops threads that were waiting on it from
                // loading again after another thread has already succeeded.
                if(!InfocInitializer.initialized)
                {
                    try
                    {
                        NativeLoader.getInstance().loadLibrary("CMBaseInfoc");
                    }
                    catch(Exception e)
                    {
                        loaded = false;
                    }
                    catch(Error e)
                    {
                        loaded = false;
                    }
                    
                    // A failure leaves initialized false, so the next init call tries again.
                    // Catching Error also covers an UnsatisfiedLinkError raised while loading.
                    InfocInitializer.initialized = loaded;
                }
            }
        }
        
        return loaded;
    }
}
