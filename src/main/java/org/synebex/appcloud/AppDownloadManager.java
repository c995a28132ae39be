/*
 * Resolves an app to a local package file. First it looks in a bundle cache directory for a file
 * keyed by the model's MD5 whose digest matches, and offers that file to the caller. On a miss it
 * asks an AppURL service, looked up lazily from the OSGi BundleContext, for a download URL. The
 * URL callbacks then call back into resolveCacheDir and startDownload, which queues the transfer
 * on TaskExecutor with a FileDownloadHandler. Each instance creates the cache directory and the
 * service holder once, on first use, and reuses them afterwards.
 */
package org.synebex.appcloud;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.zenlavia.CloudService.Bean.AppGroupBean;
import com.zenlavia.CloudService.Download.AppDownload;
import com.zenlavia.CloudService.Download.AppDownloadCallBack;
import com.zenlavia.CloudService.Download.AppURL;
import com.zenlavia.CloudService.Model.AppModel;

import java.io.File;
import java.io.IOException;

import org.zenlavia.Bundle.BundleControl;
import org.osgi.framework.BundleContext;

/**
 * 下载器
 */
public class AppDownloadManager implements AppDownload {
    private ServiceHolder<BundleControl> bundleService=null;// 获取bundle服务
    /**
     * Stays null until the first download call creates it. After that every download call reuses
     * the same holder.
     */
    private ServiceHolder<AppURL> appUrlService=null;//支持通过appid获取下载路径的服务
    /**
     * Set by the first resolveCacheDir call and returned unchanged from then on. This includes the
     * calls made from the URL callbacks.
     */
    private BundleCacheDir cacheDir=null;//缓存目录
    private BundleContext bundleContext=null;
    public AppDownloadManager(BundleContext context){
        bundleContext=context;
    }

    /**
     * The directory is chosen in order: external storage when it is mounted, then a directory
     * under the filesystem root, then the app's private cache directory. Each candidate is created
     * first, and the next one is tried only if it still doesn't exist. Because the result is kept,
     * the Context of the first call fixes the location for this instance.
     */
    final BundleCacheDir resolveCacheDir(Context context) {
        if (cacheDir == null) {
            File dir =null;
            //首选SD卡
            if (isSdCardMounted()){
                dir=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/zenlavia/BundleCache/");
                if (!dir.exists())
                    dir.mkdirs();
            }
            // dir is null here only when external storage wasn't mounted.
            if (dir == null) {
                dir = new File("/","zenlavia/BundleCache/");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                if (!dir.exists()) {
                    // The child's leading slash still lands under getCacheDir(), because
                    // File(File, String) joins parent and child.
                    dir = new File(context.getCacheDir(),"/zenlavia/BundleCache/");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                }
            } else {
                // Reached when media is mounted but mkdirs couldn't create the external directory,
                // for example without write access. It falls back to the same two candidates.
                if (!dir.exists()) {
                    dir = new File("/","zenlavia/BundleCache/");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    if (!dir.exists()) {
                        dir = new File(context.getCacheDir(), "/zenlavia/BundleCache/");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                    }
                }
            }
            // If even the last mkdirs fails, the last path tried is still used.
            cacheDir = new BundleCacheDir(dir.getAbsoluteFile());
        }
        return cacheDir;
    }

    /**
     * A null md5 makes FileDownloadHandler skip both the digest check and the copy into the cache.
     */
    final void startDownload(Context context,String url, File file,String md5,AppDownloadCallBack callback) {
        TaskExecutor.getInstance().download(url, new FileDownloadHandler(this, file, context, callback,md5));
    }

    /**
     * Only MEDIA_MOUNTED counts as mounted. A read-only mount reports a different state and so
     * selects the fallback directories.
     */
    public boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * On a cache hit, success is reported with code 0 and the method stops only if the callback
     * returns true. A false return, a digest mismatch or an IOException while reading all fall
     * through to fetching a fresh URL.
     */
    @Override
    public void download(final AppModel model, Context context, AppDownloadCallBack callback) throws IOException {
        BundleCacheDir cacheDir=resolveCacheDir(context);
        try{
            File file=cacheDir.getFile(model.getMd5());
            if (file!=null && file.exists()) {
                if (Md5Util.digestFile(file).equals(model.getMd5())) {
                    Log.d("AppDownload","从缓存中找到文件");
                    if (callback.onDownLoadSuccess(0, file.getAbsolutePath())) {
                        return;
                    }
                }
            }
        }catch(IOException e){
            e.printStackTrace();
        }
        if(appUrlService==null)
            appUrlService=new ServiceHolder<AppURL>(bundleContext,AppURL.class.getName());
        try{
            // Any exception here, such as no AppURL service being available, is reported as code
            // -2 with the exception's message.
            appUrlService.get().getdownloadUrl(model.getAppid(),new DownloadUrlCallback(this,context,model,callback));
        }catch(Exception e){
            e.printStackTrace();
            callback.onFailure(-2, e.getMessage());
        }

    }

    /**
     * Uses the same cache check as the single-model download. On a miss the URL is requested by
     * group, and the logging callback also logs URL failures.
     */
    @Override
    public void download(final AppModel model, AppGroupBean group, Context context, AppDownloadCallBack callback) throws IOException {
        BundleCacheDir cacheDir=resolveCacheDir(context);
        try{
            File file=cacheDir.getFile(model.getMd5());
            if (file!=null && file.exists()) {
                if (Md5Util.digestFile(file).equals(model.getMd5())) {
                    Log.d("AppDownload","从缓存中找到文件");
                    if (callback.onDownLoadSuccess(0, file.getAbsolutePath())) {
                        return;
                    }
                }
            }
        }catch(IOException e){
            e.printStackTrace();
        }
        if(appUrlService==null)
            appUrlService=new ServiceHolder<AppURL>(bundleContext,AppURL.class.getName());
        try{
            appUrlService.get().getdownloadUrl(group,
                    new DownloadUrlLoggingCallback(this,context,model,callback)
            );
        }catch(Exception e){
            e.printStackTrace();
            callback.onFailure(-2, e.getMessage());
        }
    }
    /**
     * There is no cache check because no MD5 is known. AppIdUrlCallback names the file after the
     * appid and passes a null md5, so the result is neither verified nor stored in the cache.
     */
    @Override
    public void download(String appid, Context context, AppDownloadCallBack callback) throws IOException {
        if(appUrlService==null)
            appUrlService=new ServiceHolder<AppURL>(bundleContext,AppURL.class.getName());
        try{
            appUrlService.get().getdownloadUrlNolyAppid(appid,
                    new AppIdUrlCallback(this,context,appid,callback));
        }catch(Exception e){
            e.printStackTrace();
            callback.onFailure(-2, e.getMessage());
        }
    }
}
