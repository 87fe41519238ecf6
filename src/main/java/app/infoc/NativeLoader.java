/*
 * Loads a native library through one eagerly created instance. It first tries NativeLibrary and,
 * if that returns false, falls back to System.loadLibrary.
 */
package app.infoc;

public class NativeLoader
{
    private static NativeLoader INSTANCE;
    private NativeLibrary loader;
    private boolean loading;
    
    static
    {
        NativeLoader.INSTANCE = new NativeLoader();
    }
    
    public NativeLoader()
    {
        super();
        this.loader = null;
        this.loading = false;
    }
    
    public static NativeLoader getInstance()
    {
        return NativeLoader.INSTANCE;
    }
    
    public void loadLibrary(String libName)
    {
        int loadedFromFile = 1;
        // Runs on the first call, and again only when a file-loaded library's file has gone. After
        // a fallback load, loader is null and loading is true, so later calls do nothing. If
        // System.loadLibrary throws, loading stays false and the next call retries.
        // InfocInitializer calls this under its lock.
        if(!this.loading || this.loader != null && !this.loader.isLoaded())
        {
            this.loading = false;
            this.loader = new NativeLibrary(libName);
            if(!this.loader.load())
            {
                System.loadLibrary(libName);
                loadedFromFile = 0;
            }
            
            this.loading = true;
            this.loader.closeApkFile();
            if(loadedFromFile == 0)
            {
                this.loader = null;
            }
        }
    }
}
