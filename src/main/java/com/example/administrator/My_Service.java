/*
 * Started service that downloads an APK from the start intent's "url" extra, shows progress in a
 * custom notification, and hands the file to the system installer. onStartCommand prepares the
 * download folder, then builds the notification objects, then starts the download, because the
 * download callbacks write to those objects. A finished file is installed only when its package
 * name and signing certificates match this app's; otherwise it is deleted.
 */
package com.example.administrator;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.Arrays;

import okhttp3.Call;

public class My_Service extends Service {

    private int key=0;
    private NotificationManager manager;
    private Notification notif;
    /**
     * Every notify and cancel uses this one ID, so progress updates replace a single notification
     * instead of stacking.
     */
    private static final int NOTIFICATION_ID=1;
    private RemoteViews mRemoteViews;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("TAG","oncreate");
    }

    /**
     * 更新下载进度通知
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // Each progress callback queues a message delayed by 1000 ms. The first one to
                    // arrive clears those still pending, so the notification updates about once a
                    // second, not on every chunk.
                    handler.removeMessages(0);
                    mRemoteViews.setTextViewText(R.id.other_notification_dialog_tv_name,"版本更新");
                    // arg1 holds the percentage, e.g. progress 0.42 arrives as 42 and shows
                    // "Download completed : 42 %".
                    mRemoteViews.setTextViewText(R.id.other_notification_dialog_tv_progress,"Download completed : "+msg.arg1+" %");
                    mRemoteViews.setProgressBar(R.id.other_notification_dialog_progress,100,msg.arg1,false);
                    notif.contentView=mRemoteViews;
                    manager.notify(NOTIFICATION_ID,notif);
                    break;
            }
        }
    };

    /**
     * okhttp3请求
     */
    private void get_okhttp(String url,String path){
        // Saves the body as wangao.apk inside path; on failure the notification is cancelled, and
        // on success the file is checked and then installed.
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(path, "wangao.apk") {//下载到指定路径
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(My_Service.this,"更新版本失败",Toast.LENGTH_SHORT).show();
                        manager.cancel(NOTIFICATION_ID);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // Checking before installApk means a file with another package name or
                        // signer never reaches the installer; it is deleted.
                        if (!isSignedAsSelf(My_Service.this,response)){
                            response.delete();
                            Toast.makeText(My_Service.this,"更新版本失败",Toast.LENGTH_SHORT).show();
                            manager.cancel(NOTIFICATION_ID);
                            return;
                        }
                        //下载完成，则进入安装页面
                        Toast.makeText(My_Service.this,"下载完成，进入安装页面",Toast.LENGTH_SHORT).show();
                        installApk(My_Service.this,response);
                        //通知为下载完成提示
                        mRemoteViews.setTextViewText(R.id.other_notification_dialog_tv_progress,"Download completed ! ");
                        mRemoteViews.setProgressBar(R.id.other_notification_dialog_progress,100,100,false);
                        notif.contentView=mRemoteViews;
                        manager.notify(NOTIFICATION_ID,notif);
                        //最后取消通知
                        manager.cancel(NOTIFICATION_ID);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        //通知下载进程
                        Message message=new Message();
                        message.what=0;
                        // progress runs from 0 to 1, so multiplying by 100 and truncating gives a
                        // whole percentage, e.g. 0.999 becomes 99.
                        message.arg1=(int)(progress*100);
                        handler.sendMessageDelayed(message,1000);
                    }
                });
    }

    @Override
    public int onStartCommand(Intent intent,int flags, int startId) {

        String path=initAPKDir();     //存放下载apk文件的路径

        String url=intent.getStringExtra("url");

        // Must come before get_okhttp, because its callbacks use manager, notif and mRemoteViews.
        init();

        get_okhttp(url,path);

        Log.e("TAG","onStartCommand");
        // Not restarted after a kill: a restart would bring a null intent and no url.
        return START_NOT_STICKY;

    }

    /**
     * 初始化通知
     */
    private void init(){
        manager=(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A bare Notification whose custom view is attached and posted only in the handler and in
        // onResponse.
        notif=new Notification();
        notif.icon=R.drawable.wg_loading;
        notif.tickerText="新通知";

        mRemoteViews=new RemoteViews(getPackageName(), R.layout.other_notification_dialog);
        mRemoteViews.setImageViewResource(R.id.other_notification_dialog_iv,R.drawable.wg_loading);

    }

    /**
     * 设置apk下载路径
     */
    private String initAPKDir() {
        String url;
        boolean is= isHasSdcard();
        if (is){
            url=Environment.getExternalStorageDirectory().getAbsolutePath()+"/wangao/download/";
        }else{
            // Without mounted external storage the APK goes under the app's private files
            // directory.
            url=getApplicationContext().getFilesDir().getAbsolutePath()+"/wangao/download/";
        }

        File file=new File(url);
        if (!file.exists()){
            file.mkdirs();
        }
        return url;
    }

    /**
     * 手机是否已安装sd卡
     */
    private boolean isHasSdcard(){
        String status= Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount or any other state selects internal
        // storage.
        if (status.equals(Environment.MEDIA_MOUNTED)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 下载的APK须与本应用包名一致且签名相同
     */
    private static boolean isSignedAsSelf(Context context, File file) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // Rejects a file the package manager cannot parse, one without signatures, or one whose
        // package name differs from this app's.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares both signature arrays element by element in order, so the
            // certificates must match in count and sequence.
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装新版本APK文件
     */
    private static void installApk(Context context, File file) {
        Intent intent = new Intent();
        // setFlags replaces earlier flags, so the pre-N branch keeps only FLAG_ACTIVITY_NEW_TASK,
        // while the N+ branch sets this grant again before adding NEW_TASK.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //从Service启动需要新任务栈
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri =FileProvider.getUriForFile(context, "com.example.administrator.FileProvider", file);
            //执行的数据类型
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            //执行的数据类型
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // NEW_TASK is required because startActivity is called from a service context, not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("TAG","onDestroy");
    }
}
