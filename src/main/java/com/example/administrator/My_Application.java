/*
 * Application subclass that, once the system creates it, stores itself as the global instance and
 * sets up image loading, the shared HTTP client, the two instant-messaging SDKs and analytics, in
 * that order. It is also an app-wide store that callers reach through getInstance(). The store
 * holds open activities, a queue of loading screens, screen size, login state, user and push
 * lists, three dialog flags and six image display presets. Getters hand out the live lists, so a
 * caller's changes are seen by every other caller until a setter swaps in a new list.
 */
package com.example.administrator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.multidex.MultiDex;

import cn.jpush.im.android.api.JMessageClient;

import com.example.administrator.Nature.Push_Nature;
import com.example.administrator.Nature.User_Nature;
import com.example.administrator.RongYun.RongCloudEvent;
import com.mob.MobApplication;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.https.HttpsUtils;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class My_Application extends MobApplication
{
    /**
     * Round avatar preset: circular crop with a 3-pixel border in the given colour, a round
     * loading placeholder, and the error image for empty or failed URIs. It is cached in memory
     * and on disk, and RGB_565 decodes at 2 bytes per pixel instead of 4, halving bitmap memory.
     */
    private DisplayImageOptions options_4=new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.load_loading_round)
            .showImageForEmptyUri(R.drawable.load_error)
            .showImageOnFail(R.drawable.load_error)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new CircleBitmapDisplayer(Color.parseColor("#2b2b2b"),3))
            .build();
    /**
     * Same as options_4 but drawn unclipped, with the square loading placeholder, cached in memory
     * and on disk.
     */
    private DisplayImageOptions options_5=new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.load_loading)
            .showImageForEmptyUri(R.drawable.load_error)
            .showImageOnFail(R.drawable.load_error)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    /**
     * Round preset with both caches off, so every display fetches the image again.
     */
    private DisplayImageOptions options_6=new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.load_loading_round)
            .showImageForEmptyUri(R.drawable.load_error)
            .showImageOnFail(R.drawable.load_error)
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new CircleBitmapDisplayer(Color.parseColor("#2b2b2b"),3))
            .build();
    /**
     * Plain counterpart of options_6: square placeholder, no memory or disk cache.
     */
    private DisplayImageOptions options_7=new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.load_loading)
            .showImageForEmptyUri(R.drawable.load_error)
            .showImageOnFail(R.drawable.load_error)
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    /**
     * Round preset cached in memory only, so nothing is kept once the process ends.
     */
    private DisplayImageOptions options_8=new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.load_loading_round)
            .showImageForEmptyUri(R.drawable.load_error)
            .showImageOnFail(R.drawable.load_error)
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new CircleBitmapDisplayer(Color.parseColor("#2b2b2b"),3))
            .build();
    /**
     * Plain counterpart of options_8: square placeholder, memory cache only.
     */
    private DisplayImageOptions options_9=new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.load_loading)
            .showImageForEmptyUri(R.drawable.load_error)
            .showImageOnFail(R.drawable.load_error)
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Filled by add_act and emptied by remove_act; an activity added twice needs two remove_act
     * calls to leave the list.
     */
    private List<Activity> list_activity=new ArrayList<>();     //所有activity
    /**
     * Used as a FIFO: add_act_loading appends, while get_act_loading and remove_act_loading work
     * on index 0, the oldest entry.
     */
    private List<Activity> list_loading=new ArrayList<>();     //只保存loading
    /**
     * 0 means not yet set; it changes only through setWin_h.
     */
    private int win_h=0;        //手机屏幕高度
    private int win_w=0;
    private boolean login=false;    //是否已登录

    private final String wg_url="https://api.example/change/";
    private List<User_Nature> list_user=new ArrayList<>();  //保存登录用户
    private String position="";

    /**
     * volatile so the write made in onCreate is seen by other threads at getInstance's
     * unsynchronized first check.
     */
    private static volatile My_Application my_application=null;     //全局的application
    private List<String> list_kdn_name=new ArrayList<>();
    private List<String> list_kdn_num=new ArrayList<>();

    private Boolean fb_jh_dialog=false;
    private Boolean fb_zm_dialog=false;
    private Boolean fb_jm_dialog=false;
    private List<Push_Nature> list_push=new ArrayList<>();

    private int Mob_IM_unread=0;

    private boolean is_novice_guide=false;

    /**
     * 获取本地唯一application
     */
    public static  My_Application getInstance(){
        // Normally returns the system-created instance stored by onCreate. The synchronized block
        // runs only if getInstance is called before onCreate, and then builds a plain object that
        // never went through attachBaseContext or onCreate.
        if(my_application == null) {
            synchronized (My_Application.class) {
                if (my_application == null) {
                    my_application = new My_Application();
                }
            }
        }
        return my_application;
    }

    /**
     * 全局配置初始化
     */
    private void init(){
        // Called once from onCreate; the image loader comes first, and every SDK receives this
        // Application as its context.
        init_imageloader();
        init_okhttp();
        init_RongYun();
        init_U_APP();
        init_JG();
    }

    /**
     * 初始化极光
     */
    private void init_JG(){
        JMessageClient.setDebugMode(true);
        JMessageClient.init(this);
    }

    /**
     * 初始化融云
     */
    private void init_RongYun(){
        //消息携带用户信息
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.init(this);
        RongCloudEvent.init(this);
    }

    /**
     * umeng统计初始化
     */
    private void init_U_APP(){
        UMConfigure.init(this,UMConfigure.DEVICE_TYPE_PHONE,"");
    }

    private void init_imageloader(){
        String url=Environment.getExternalStorageDirectory().getAbsolutePath()+"/wangao/images/";

        File file=new File(url);
        if (!file.exists()){
            file.mkdirs();
        }

        File file_cache= StorageUtils.getOwnCacheDirectory(this,url);
        // Four loader threads. LruMemoryCache evicts least recently used bitmaps once 3*1024*1024
        // = 3,145,728 bytes are held. Disk files are capped at 800 and named by the MD5 of their
        // URI, so one URI always maps to one file.
        ImageLoaderConfiguration configuration=new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(4)      //加载线程数
                .memoryCache(new LruMemoryCache(3*1024*1024))       //内存多占用--自动回收低频使用值
                .memoryCacheSize(1024*1024*1000)    //内存缓存大小
                .diskCache(new UnlimitedDiskCache(file_cache))      //文件缓存位置
                .diskCacheSize(1024*1024*1000)  //文件缓存大小
                .diskCacheFileCount(800)    //缓存文件个数
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()) //文件md5命名
                .build();
        // Must run before any ImageLoader display call, since the loader refuses to work without a
        // configuration.
        ImageLoader.getInstance().init(configuration);
    }

    private void init_okhttp(){

        InputStream is= null;
        try {
            is = getResources().getAssets().open("cert-1542362463709_wongo.ltd.pfx");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Builds the SSL socket factory and trust manager from the certificate stream opened from
        // assets, passing no key store or password.
        HttpsUtils.SSLParams sslParams=HttpsUtils.getSslSocketFactory(new InputStream[]{is},null,null);
        // Connect and read each time out after 10,000 ms. initClient makes this the client behind
        // every later OkHttpUtils request.
        OkHttpClient okHttpClient=new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L,TimeUnit.MILLISECONDS)
                .sslSocketFactory(sslParams.sSLSocketFactory,sslParams.trustManager)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    public void add_act(Activity activity){
        list_activity.add(activity);
    }

    public void add_act_loading(Activity activity){
        list_loading.add(activity);
    }

    /**
     * attachBaseContext runs before onCreate, so MultiDex.install has loaded the secondary dex
     * files before init() touches the SDK classes.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    /**
     * Finishes each entry that is the very same object as activity but leaves it in the list;
     * remove_act takes it out.
     */
    public void close_act(Activity activity){
        for (int i=0;i<list_activity.size();i++){
            if (list_activity.get(i)==activity){
                list_activity.get(i).finish();
            }
        }
    }

    /**
     * Calls finish on every registered activity without clearing the list.
     */
    public void close_all_act(){
        for (int i=0;i<list_activity.size();i++){
            list_activity.get(i).finish();
        }
    }

    public Boolean getFb_jh_dialog() {
        return fb_jh_dialog;
    }

    public Boolean getFb_jm_dialog() {
        return fb_jm_dialog;
    }

    public Boolean getFb_zm_dialog() {
        return fb_zm_dialog;
    }

    public List<Activity> getList_activity() {
        return list_activity;
    }

    public List<String> getList_kdn_name() {
        return list_kdn_name;
    }

    public List<String> getList_kdn_num() {
        return list_kdn_num;
    }

    public List<Push_Nature> getList_push() {
        return list_push;
    }

    public List<User_Nature> getList_user() {
        return list_user;
    }

    public int getMob_IM_unread() {
        return Mob_IM_unread;
    }

    public DisplayImageOptions getOptions_4() {
        return options_4;
    }

    public DisplayImageOptions getOptions_5() {
        return options_5;
    }

    public DisplayImageOptions getOptions_6() {
        return options_6;
    }

    public DisplayImageOptions getOptions_7() {
        return options_7;
    }

    public DisplayImageOptions getOptions_8() {
        return options_8;
    }

    public DisplayImageOptions getOptions_9() {
        return options_9;
    }

    public String getPosition() {
        return position;
    }

    /**
     * The backend's base URL: the setting (system property) wg_url when given, else the default.
     */
    public String getWg_url() {
        return System.getProperty("wg_url",wg_url);
    }

    public int getWin_h() {
        return win_h;
    }

    public int getWin_w() {
        return win_w;
    }

    /**
     * Returns null when position is at or past the end; a negative position still throws from
     * List.get.
     */
    public Activity get_act(int position){
        if (position<list_activity.size()){
            return list_activity.get(position);
        }else{
            return null;
        }
    }

    /**
     * Returns the oldest loading activity; throws IndexOutOfBoundsException when none is
     * registered.
     */
    public Activity get_act_loading(){
        return list_loading.get(0);
    }

    public int get_act_size(){
        return list_activity.size();
    }

    public boolean isIs_novice_guide() {
        return is_novice_guide;
    }

    public boolean isLogin() {
        return login;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Stored before init() so that getInstance returns this system-created object from here
        // on.
        my_application=this;
        init();
    }

    public void remove_act(Activity activity){
        if (list_activity!=null){
            list_activity.remove(activity);
        }
    }

    /**
     * Drops the oldest loading entry; on an empty list it does nothing, unlike get_act_loading.
     */
    public void remove_act_loading(){
        if (list_loading!=null && !list_loading.isEmpty()){
            list_loading.remove(0);
        }
    }

    public void setFb_jh_dialog(Boolean fb_jh_dialog) {
        this.fb_jh_dialog = fb_jh_dialog;
    }

    public void setFb_jm_dialog(Boolean fb_jm_dialog) {
        this.fb_jm_dialog = fb_jm_dialog;
    }

    public void setFb_zm_dialog(Boolean fb_zm_dialog) {
        this.fb_zm_dialog = fb_zm_dialog;
    }

    public void setIs_novice_guide(boolean is_novice_guide) {
        this.is_novice_guide = is_novice_guide;
    }

    /**
     * Replaces the reference, so lists taken earlier from getList_kdn_name no longer track the
     * stored value.
     */
    public void setList_kdn_name(List<String> list_kdn_name) {
        this.list_kdn_name = list_kdn_name;
    }

    public void setList_kdn_num(List<String> list_kdn_num) {
        this.list_kdn_num = list_kdn_num;
    }

    public void setList_push(List<Push_Nature> list_push) {
        this.list_push = list_push;
    }

    public void setList_user(List<User_Nature> list_user) {
        this.list_user = list_user;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public void setMob_IM_unread(int mob_IM_unread) {
        Mob_IM_unread = mob_IM_unread;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setWin_h(int win_h) {
        this.win_h = win_h;
    }

    public void setWin_w(int win_w) {
        this.win_w = win_w;
    }
}
