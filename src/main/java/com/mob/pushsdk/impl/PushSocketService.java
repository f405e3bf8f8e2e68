/*
 * Keeps a long-lived UDP connection to a push server and routes numbered service requests.
 * connectAsync starts a worker thread that runs newUdpSocket while holding socketLock.
 * newUdpSocket gets a token and server node through PushApi, sends a connect packet and waits for
 * an acknowledgement. It then blocks receiving messages, which go to ServerWorker, and ping
 * acknowledgements until the socket closes, then backs off and reconnects in the same loop. After
 * a connect, the handler registers a receiver and AlarmManager alarms that drive sendPing and the
 * IP check; several paths reach restartSocket, which closes the socket so the blocked receive
 * fails and the loop reconnects. The stopped flag, the socket and the ping counters are shared by
 * the worker thread, the handler and the receivers.
 */
package com.mob.pushsdk.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.commons.LockAction;
import com.mob.pushsdk.MobPushLocalNotification;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.base.PLog;
import com.mob.pushsdk.core.PushApi;
import com.mob.pushsdk.core.PushPreferences;
import com.mob.pushsdk.plugins.PluginManager;
import com.mob.pushsdk.plugins.callback.AliasCallbackHandler;
import com.mob.pushsdk.plugins.callback.TagsCallbackHandler;
import com.mob.pushsdk.plugins.xiaomi.XiaomiPlugin;
import com.mob.pushsdk.utils.ByteUtils;
import com.mob.pushsdk.utils.PushUtils;
import com.mob.tools.MobLog;
import com.mob.tools.utils.DeviceHelper;
import com.mob.tools.utils.FileLocker;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PushSocketService extends BaseService {

    /**
     * Built on the base class's looper with the callback from createHandlerCallback, so codes 1 to
     * 4 (registering or dropping the ping receiver, and pinging) run on that looper, not on the
     * socket thread.
     */
    private Handler handler;
    private ExtraMessageHandler extraHandler;

    /**
     * -1 means no network change has been seen yet, so onNetworkChanged only records the first
     * type; connectAsync and newUdpSocket overwrite it with getNetworkTypeCode, where 0 means no
     * recognized network.
     */
    private int lastNetworkType = -1;
    private String lastIp = null;

    /**
     * Stays at these defaults until parseNodes reads a node; a node without a port sets it to 0.
     */
    private int serverPort = 9999;
    private String serverIp = null;
    /**
     * Also the delay checkServiceAlive uses before posting code 3; taken from the node's
     * heartSpaceTime, default 180.
     */
    private int pingInterval = 180;// 单位：秒
    /**
     * Number of unanswered pings allowed: once pingSendCounts exceeds it, sendPing restarts the
     * socket instead of sending. With 11, twelve pings go out unanswered and the thirteenth alarm
     * restarts.
     */
    private int pingTimeoutCounts = 11;
    /**
     * Raised by each ping sent, and reset to 0 by any ping acknowledgement, by a connect ack and
     * by restartSocket.
     */
    private int pingSendCounts = 0;
    /**
     * Not changed anywhere here, so the CHECK_IP alarm always comes 3600 s after the last one.
     */
    private int ipCheckInterval = 3600;
    /**
     * Passed to ReportManager.setAckTime on each connect pass; from the node's reportAckTime,
     * default 60.
     */
    private int reportAckTime = 60;
    private PendingIntent pingIntent;
    private PendingIntent checkIpIntent;
    /**
     * Counts connect passes since the last accepted connect; it picks the backoff sleeps at the
     * end of newUdpSocket and goes back to 0 when a connect ack has no error body.
     */
    private int reconnectCount = 0;
    /**
     * Set by every sendPing call; checkServiceAlive clears it, and handler code 3 reads it to
     * decide whether to cancel the pending ping alarm.
     */
    private boolean pingAlive = false;
    /**
     * When true, connectAsync and each newUdpSocket pass return at once and the receive loop stops
     * after its current receive; codes 2001 and 2002 flip it and persist it.
     */
    private boolean stopped = false;

    /**
     * Replaced on each connect pass and set to null in that pass's finally block; other threads
     * close it to break the blocking receive.
     */
    private DatagramSocket socket;
    /**
     * Held for a whole newUdpSocket retry chain, so only one thread runs the connect loop at a
     * time.
     */
    private Lock socketLock = new ReentrantLock();
    private BroadcastReceiver pingReceiver;
    private BroadcastReceiver openedReceiver;


    public PushSocketService() {
        // stopped starts from the persisted stop flag, so a service created after a 2001 request
        // stays idle until 2002 arrives.
        stopped = isPushEnabled();
        handler = new Handler(looper, createHandlerCallback());
    }

    /********************************************************************************************
     **                                        状态变化事件                                     ***
     *******************************************************************************************/

    @Override
    protected final void onNetworkChanged(int type) {
        super.onNetworkChanged(type);
        checkServiceAlive();
        // Only a type different from the last one acts; lastIp is refreshed so the IP check
        // compares against the new network's address. The very first type is only recorded; later
        // changes restart the socket.
        if (type != lastNetworkType) {
            lastIp = DeviceHelper.getInstance(MobSDK.getContext()).getIPAddress();
            PLog.getInstance().d("onNetworkChanged type = " + type + ", lastNetworkType = " + lastNetworkType);
            if (lastNetworkType == -1) {
                lastNetworkType = type;
                return;
            }
            lastNetworkType = type;
            restartSocket();
        }
    }

    @Override
    protected final void onNetworkTypeChanged(int type) {
        super.onNetworkTypeChanged(type);
        checkServiceAlive();
    }

    @Override
    protected final void onServiceStart() {
        super.onServiceStart();
        // On a notification-opened broadcast it opens the link or launch activity for the attached
        // message, then reports the open by message id. A null msg still reaches launchActivity
        // but is not reported, and any throw, such as a null action, is logged.
        registerAppReceiver(openedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (intent.getAction().equals("com.mob.push.intent.NOTIFICATION_OPENED")) {
                        MobPushNotifyMessage msg = null;
                        msg = ResHelper.forceCast(intent.getExtras().getSerializable("msg"), null);
                        launchActivity(context, msg);
                        if(null != msg){
                            PushApi.reportOpened(new String[] {msg.getMessageId()}, null);
                        }
                    }
                } catch (Throwable t) {
                    PLog.getInstance().d(t);
                }
            }
        }, new IntentFilter("com.mob.push.intent.NOTIFICATION_OPENED"));
        LocalNotificationManager.getInstance();
        ServerWorker.getInstance().bindService(this);
        // The first connection does not force a new token.
        connectAsync(false);
    }


    @Override
    protected final void onServiceResume() {
        super.onServiceResume();
        checkServiceAlive();
    }

    @Override
    protected final void onServiceStop() {
        // Stop and destroy share releaseResources; it nulls openedReceiver, so running it from
        // both only unregisters once.
        releaseResources();
        super.onServiceStop();
    }

    @Override
    protected final void onServiceDestroy() {
        releaseResources();
        super.onServiceDestroy();
    }

    @Override
    protected void checkServiceAlive() {
        // Acts only when a ping was sent since the last check: it clears pingAlive and posts code
        // 3 after pingInterval seconds, e.g. 180 gives 180000 ms, as a backup to the ping alarm.
        PLog.getInstance().d("pushService onServiceAliveCheck alive = " + pingAlive + ", pingInterval = " + pingInterval);
        if (pingAlive) {
            pingAlive = false;
            handler.sendEmptyMessageDelayed(3, 1000 * pingInterval);
        }
    }

    public boolean isPushEnabled() {
        return PushPreferences.isPushStopped();
    }

    @Override
    protected int getServiceType() {
        return 1;
    }

    /********************************************************************************************
     **                                       消息请求接口                                     ***
     *******************************************************************************************/

    /*
     * action
     * -1 : none, 0 : click
     */
    @Override
    protected void handleServiceMessage(Message msg, Handler.Callback callback) {
        // Closing the socket makes the blocked receive throw, ending the receive loop; a repeated
        // 2001 while already stopped does nothing.
        if (msg.what == 2001) {
            if (!stopped) {
                stopped = true;
                if (socket != null) {
                    socket.close();
                }
                PushPreferences.setPushStopped(true);
            }
        } else if (msg.what == 2002) {
            // 2002 acts only when stopped, and asks connectAsync for a fresh token on the first
            // pass.
            if (stopped) {
                stopped = false;
                PushPreferences.setPushStopped(false);
                connectAsync(true);
            }
        }  else if (msg.what == 2004) {
            Bundle data = msg.getData();
            if (data != null) {
                boolean disableApp = data.getBoolean("disable");
                PushPreferences.setAppDisabled(disableApp);
            }
        }else if (msg.what == 1003) {
            //查询通知栏消息
            callback.handleMessage(msg);
        } else if (msg.what == 2003) {
            //消除通知栏消息
            Bundle data = msg.getData();
            if (data != null) {
                // The id goes to ReportManager with true; a Bundle without messageId passes null.
                ReportManager.getInstance().report(data.getString("messageId"), true);
            }
        } else if (msg.what == 2102) {
            //添加本地消息
            Bundle data = msg.getData();
            if (data != null) {
                MobPushLocalNotification localNotification = (MobPushLocalNotification) data.getSerializable("notification");
                if (null != localNotification) {
                    LocalNotificationManager.getInstance().addNotification(localNotification);

                }
            }
        } else if (msg.what == 2103) {
            //通知栏内移除所有本地消息
            LocalNotificationManager.getInstance().removeAllNotifications();

        } else if (msg.what == 2101) {
            //通知栏内移除制定id本地消息
            Bundle data = msg.getData();
            if (data != null) {
                int notificationId = data.getInt("notificationId");
                LocalNotificationManager.getInstance().removeNotification(notificationId);
            }
        } else if (msg.what == 2104) {
            //厂商通道接收到透传消息和通知栏消息，执行SDK分发
            try{
                // A fresh Message is built because a Message still being dispatched cannot be sent
                // again.
                Message forwardMsg = new Message();
                forwardMsg.setData(msg.getData());
                forwardMsg.what = msg.what;
                // A click (action 0) while XiaomiPlugin is current is handled in place; every
                // other case is forwarded. A missing action extra makes the Integer unboxing
                // throw, which the catch below logs.
                if((Integer)msg.getData().get("action") == 0 && PluginManager.getCurrentPlugin() instanceof XiaomiPlugin){
                    Bundle bundle = PushUtils.convertBundle(msg.getData());
                    PushUtils.handleNotificationClick(bundle);
                }else{
                    ServerWorker.getInstance().getService().sendServiceMessage(forwardMsg);
                }
            }catch (Throwable t) {
                PLog.getInstance().d("MobPush plugin receiver ServerWorker error:" + t);
            }
        } else if (msg.what == 2106) {
            //厂商回调，执行 SDK分发
            boolean result = msg.getData().getBoolean("result");
            String operation = msg.getData().getString("operation");
            // Any operation other than alias, null included, goes to the tags handler with the
            // extra list.
            if ("alias".equals(operation)) {
                AliasCallbackHandler.getInstance().onResult(result,null);
            }else{
                List<String> extra = (List<String>) msg.getData().getSerializable("extra");
                TagsCallbackHandler.getInstance().onResult(result,extra);
            }

        } else if (msg.what == 2105) {
            //厂商收到消息，SDK点击消息回调
            Bundle data = msg.getData();
            if (data != null) {
                MobPushNotifyMessage msgData = (MobPushNotifyMessage) data.getSerializable("msg");
                ServerWorker.onNotifyMessage(msgData);
                // getInt gives 0 when action is absent, so such a message is forwarded as 2104
                // too; only -1 stops the forward.
                int action = data.getInt("action");
                if (action != -1) {
                    Message forwardMsg = new Message();
                    forwardMsg.setData(msg.getData());
                    forwardMsg.what = 2104;
                    try {
                        ServerWorker.getInstance().getService().sendServiceMessage(forwardMsg);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        } else if (msg.what == 2109) {
            //设置全局勿扰模式
            Bundle data = msg.getData();
            if (data != null) {
                String tailorNotification = data.getString("tailorNotification");
                String tailorNotificationJson = tailorNotification;
                // The string is persisted and applied at once, so the setting survives a restart.
                PushPreferences.setTailorNotification(tailorNotificationJson);
                TailorManager.getInstance().setTailorNotification(tailorNotification);
            }
        }else if(msg.what == 2110){
            //移除全局勿扰模式
            PushPreferences.setTailorNotification("");
            TailorManager.getInstance().setTailorNotification((String)null);
        } else {
            // Created on first use; all codes not listed above go to it.
            if (extraHandler == null) {
                extraHandler = new ExtraMessageHandler();
            }
            if (extraHandler.handleMessage(msg, callback)) {
                return;
            }
        }
    }

    private void releaseResources() {
        // unregisterReceiver throws if the receiver is not registered; that failure is swallowed.
        if (openedReceiver != null) {
            try {
                MobSDK.getContext().unregisterReceiver(openedReceiver);
            } catch (Throwable t) {
            }
            openedReceiver = null;
        }
        ServerWorker.getInstance().release();
    }

    /**
     * A link in the extras wins: mobpush_link_k becomes the intent's data URI with no action, and
     * mobpush_link_v, when present, goes in as the data string extra. With no usable link and
     * launching allowed, the launch intent carries the whole message as the msg extra. With
     * launching disabled and no link, nothing starts. Errors are logged only.
     */
    private void launchActivity(Context context, MobPushNotifyMessage msg) {
        Intent intent = null;
        try {
            Uri linkUri = null;
            if (msg != null && null != msg.getExtrasMap() && msg.getExtrasMap().containsKey("mobpush_link_k")) {

                HashMap<String, String> ht = msg.getExtrasMap();
                String key = ht.get("mobpush_link_k");
                if(!TextUtils.isEmpty(key)){
                    linkUri = Uri.parse(key);
                    intent = new Intent(null, linkUri);
                    if (ht.containsKey("mobpush_link_v")) {
                        String value = ht.get("mobpush_link_v");
                        Bundle bundle = new Bundle();
                        bundle.putString("data", value);
                        intent.putExtras(bundle);
                    }
                }
            }
            //不存在设置link
            if (!PushPreferences.isLaunchDisabled() && intent == null) {
                intent = getLaunchIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("msg", msg);
                intent.putExtras(bundle);
            }
            if(intent != null){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Restricts resolution to this app's own activities, for link intents too.
                intent.setPackage(context.getPackageName());
                PushUtils.startActivity(intent);
            }
        } catch (Throwable t) {
            PLog.getInstance().d("MobPush launchActivity error: " + t);
        }

    }

    /**
     * Uses only the first node; missing fields fall back to the defaults given to forceCast.
     * Returns the connect-ack receive timeout in seconds, e.g. reConnectTime 45 makes newUdpSocket
     * wait 45000 ms. A null or empty list leaves serverIp and the other fields from the previous
     * pass and returns 30.
     */
    private int parseNodes(Object object) {
        int linkSoTimeout = 30;
        try {
            // 取第一个节点的地址和连接参数
            List<HashMap<String, Object>> nodes = (List<HashMap<String, Object>>) object;
            if (nodes != null && !nodes.isEmpty()) {
                HashMap<String, Object> node = nodes.get(0);
                serverIp = (String) node.get("ip");
                if (serverIp != null) {
                    serverIp = serverIp.trim();
                }
                serverPort = com.mob.tools.utils.ResHelper.forceCast(node.get("port"), 0);
                pingInterval = com.mob.tools.utils.ResHelper.forceCast(node.get("heartSpaceTime"), 180);
                pingTimeoutCounts = com.mob.tools.utils.ResHelper.forceCast(node.get("serverCloseSpace"), 11);
                reportAckTime = com.mob.tools.utils.ResHelper.forceCast(node.get("reportAckTime"), 60);
                linkSoTimeout = com.mob.tools.utils.ResHelper.forceCast(node.get("reConnectTime"), 30);
                int relevanceActive = com.mob.tools.utils.ResHelper.forceCast(node.get("relevanceActive"), 1);
                updatePackageRecord(relevanceActive == 1 ? true : false);
            }
        } catch (Throwable t) {
            PLog.getInstance().d(t);
        }
        return linkSoTimeout;
    }

    /**
     * Creates the file and its parent directories when absent, then blocks in lock(true). The lock
     * is released only when action.run returns false, so an action returning true keeps it held.
     * Errors are logged, not thrown.
     */
    public static final void lockFile(File file, LockAction action) {
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            FileLocker fl = new FileLocker();
            fl.setLockFile(file.getAbsolutePath());
            if (fl.lock(true) && !action.run(fl)) {
                fl.release();
            }
        } catch (Throwable t) {
            MobLog.getInstance().w(t);
        }
    }


    /**
     * Under the .sl file lock, reads the package-name list stored in .slc under the cache root,
     * adds this app's package once when b is true or removes it when false, and writes the list
     * back. A null read starts from an empty list. The action returns false, so lockFile releases
     * the lock right after the write.
     */
    private void updatePackageRecord(final boolean b) {
        try {
            lockFile(new File(ResHelper.getCacheRoot(MobSDK.getContext()), ".sl"), new LockAction() {
                @Override
                public boolean run(FileLocker f) {
                    try {
                        String fileName = new File(ResHelper.getCacheRoot(MobSDK.getContext()), ".slc").getPath();
                        ArrayList<String> packages = (ArrayList<String>) ResHelper.readObjectFromFile(fileName);
                        if (packages == null) {
                            packages = new ArrayList<String>();
                        }
                        String pkg = MobSDK.getContext().getPackageName();
                        if (b) {
                            boolean notContains = true;
                            for (String p : packages) {
                                if (pkg.equals(p)) {
                                    notContains = false;
                                    break;
                                }
                            }
                            if (notContains) {
                                packages.add(pkg);
                            }
                        } else {
                            packages.remove(pkg);
                        }
                        ResHelper.saveObjectToFile(fileName, packages);
                    } catch (Throwable t) {
                        PLog.getInstance().d(t);
                    }
                    return false;
                }
            });
        } catch (Throwable t) {
            PLog.getInstance().d(t);
        }
    }

    /*
     * 请求服务地址等信息
     */
    private void connectAsync(final boolean updateToken) {
        // stopped and the network are checked here before a thread is spawned, and again inside
        // newUdpSocket because they can change while the thread waits for the lock.
        if (stopped) {
            return;
        }
        lastNetworkType = getNetworkTypeCode();
        if (lastNetworkType == 0) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    // If another chain holds the lock for 120 s, this thread gives up without
                    // connecting.
                    if (socketLock.tryLock(120, TimeUnit.SECONDS)) {
                        try {
                            newUdpSocket(updateToken);
                        } finally {
                            socketLock.unlock();
                        }
                    }
                } catch (Throwable t) {
                    PLog.getInstance().d(t);
                }
            }
        }.start();
    }

    private void newUdpSocket(boolean updateToken) {
        // Each loop iteration is one connect attempt; the loop ends only through the early returns
        // or an interrupted sleep.
        while (true) {
        boolean refreshToken = false;
        if (stopped) {
            PLog.getInstance().d("pushService newUdpSocket isStopped");
            return;
        }
        lastNetworkType = getNetworkTypeCode();
        if (lastNetworkType == 0) {
            PLog.getInstance().d("pushService lastNetworkType is 0");
            return;
        }
        PLog.getInstance().d("pushService newUdpSocket forceFreshToken = " + updateToken);
        //1, 获取token和服务的ip地址,port
        HashMap<String, Object> connectInfo = PushApi.getConnectInfo(updateToken);
        String token = null;
        if (connectInfo != null) {
            token = (String) connectInfo.get("token");
        }
        if (TextUtils.isEmpty(token)) {
            PLog.getInstance().d("pushService newUdpSocket token is null");
            return;
        }
        //通过nodes获取服务IP,port 及连接参数
        int linkSoTimeout = parseNodes(connectInfo.get("nodes"));
        // With no nodes in this or any earlier pass, serverIp stays null and the chain ends here.
        if (TextUtils.isEmpty(serverIp)) {
            PLog.getInstance().d("pushService newUdpSocket serverIp is null");
            return;
        }

        ReportManager.getInstance().setAckTime(reportAckTime);

        try {
            Message msg = new Message();
            msg.what = 1004;
            sendServiceMessage(msg);
            ReportManager.getInstance();
        } catch (Throwable t) {
            PLog.getInstance().d(t);
        }

        ServerWorker.getInstance().setDeviceToken(PushApi.getDeviceToken());
        PLog.getInstance().d("pushService token = ***, ip = " + serverIp + ":" + serverPort +
                ", pingInterval = " + pingInterval + ", pingTimeoutCounts = " + pingTimeoutCounts +
                ", linkSoTimeout = " + linkSoTimeout);
        try {
            //2, 建立udp链接，准备接收消息，并且发送connect消息给服务器
            socket = new DatagramSocket();
            // This timeout covers only the connect ack; the receive loop turns it off.
            socket.setSoTimeout(linkSoTimeout * 1000);
            InetAddress serverAddress = InetAddress.getByName(serverIp);
            InetSocketAddress remoteAddr = new InetSocketAddress(serverAddress, serverPort);
            socket.connect(remoteAddr);
            socket.setReuseAddress(true);
            Object obj = socket == null ? null : socket.getLocalAddress() + "" + socket.getLocalPort();
            PLog.getInstance().d("pushService connect local " + obj);
            // Connect packet: type byte 1 followed by the token bytes, always sent as 26 bytes, so
            // shorter tokens are zero-padded. A token longer than 25 bytes makes put throw, which
            // is logged before the next pass.
            ByteBuffer buffer = ByteBuffer.allocate(26);
            buffer.put((byte) 1);
            buffer.put(token.getBytes());
            DatagramPacket sendPacket = new DatagramPacket(buffer.array(), buffer.capacity(), remoteAddr);
            socket.send(sendPacket);
            byte[] data = new byte[128];
            DatagramPacket ack = new DatagramPacket(data, data.length);
            // Waits at most linkSoTimeout seconds; a timeout throws, the socket is closed in
            // finally and the next pass reconnects.
            socket.receive(ack);
            data = ack.getData();
            PLog.getInstance().d("pushService connectAck = " + (int) data[0]);
            pingSendCounts = 0;
            int connectAck = ByteUtils.toUnsignedInt(data[0]);
            // Only ack type 2 goes on; any other first byte closes the socket and reconnects.
            if (2 == connectAck) {
                byte[] keyCode = new byte[2];
                System.arraycopy(data, 1, keyCode, 0, keyCode.length);
                int length = ByteUtils.bytesToInt(keyCode, 0);
                // The two bytes after the type give the length of an error body; zero or less
                // means the connect was accepted.
                if (length <= 0) {
                    reconnectCount = 0;
                    // Handler code 1 registers the ping receiver and starts both alarms.
                    handler.sendEmptyMessage(1);
                    data = new byte[1024];
                    PLog.getInstance().d("pushService receive msg isStopped = " + stopped);
                    while (!stopped) {
                        try {
                            // The same 1024-byte array is reused for each packet, so it is cleared
                            // first; otherwise bytes from a longer earlier packet would remain
                            // behind a shorter one.
                            Arrays.fill(data, (byte) 0);
                            ack = new DatagramPacket(data, data.length);
                            // No timeout while connected: receive waits until a packet arrives or
                            // another thread closes the socket, as restartSocket and code 2001 do.
                            socket.setSoTimeout(0);
                            socket.receive(ack);
                            data = ack.getData();
                            int receive = ByteUtils.toUnsignedInt(data[0]);
                            PLog.getInstance().d("pushService receive msg protocol = " + receive);
                            // Type 4 is a ping acknowledgement, and any one resets pingSendCounts.
                            // An empty one keeps looping; one with a body is read as JSON and
                            // always ends this connection, and status 4006 or 4007 asks for a new
                            // token on the next pass.
                            if (4 == receive) {
                                keyCode = new byte[2];
                                System.arraycopy(data, 1, keyCode, 0, keyCode.length);
                                length = ByteUtils.bytesToInt(keyCode, 0);
                                PLog.getInstance().d("pushService receive pingAck length = " + length + ", pingSendCounts = " + pingSendCounts);
                                pingSendCounts = 0;
                                if (length <= 0) {
                                    continue;
                                }
                                // The length is capped to what fits after the 3-byte header, e.g.
                                // a declared 2000 becomes 1021 in this buffer.
                                if (length > data.length - 3) {
                                    length = data.length - 3;
                                }
                                byte[] errorCode = new byte[length];
                                System.arraycopy(data, 3, errorCode, 0, errorCode.length);
                                HashMap<String, Object> result = new Hashon().fromJson(new String(errorCode, "UTF-8"));
                                if (result != null) {
                                    int code = com.mob.tools.utils.ResHelper.forceCast(result.get("status"), 0);
                                    if (code == 4006 || code == 4007) {
                                        refreshToken = true;
                                    }
                                }
                                PLog.getInstance().d("pushService receive pingAck errorMsg = " + new String(errorCode, "UTF-8"));
                                break;
                            } else {
                                // Type 5 carries a message body for ServerWorker; other types are
                                // ignored.
                                if (5 == receive) {
                                    keyCode = new byte[2];
                                    System.arraycopy(data, 1, keyCode, 0, keyCode.length);
                                    length = ByteUtils.bytesToInt(keyCode, 0);
                                    PLog.getInstance().d("pushService receive msg length = " + length);
                                    if (length <= 0) {
                                        continue;
                                    }
                                    if (length > data.length - 3) {
                                        length = data.length - 3;
                                    }
                                    byte[] content = new byte[length];
                                    System.arraycopy(data, 3, content, 0, content.length);
                                    ServerWorker.getInstance().onMessageReceived(content);
                                }
                            }
                        } catch (SocketException e) {
                            // Any I/O failure, including the one caused by closing the socket,
                            // ends the receive loop and leads to a reconnect.
                            PLog.getInstance().d(e);
                            break;
                        } catch (UnknownHostException e) {
                            PLog.getInstance().d(e);
                            break;
                        } catch (IOException e) {
                            PLog.getInstance().d(e);
                            break;
                        }
                    }
                } else {
                    // Error body from the 128-byte ack buffer, capped at 125 bytes; status 4006 or
                    // 4007 makes the next pass fetch a new token.
                    if (length > data.length - 3) {
                        length = data.length - 3;
                    }
                    byte[] errorCode = new byte[length];
                    System.arraycopy(data, 3, errorCode, 0, errorCode.length);
                    HashMap<String, Object> result = new Hashon().fromJson(new String(errorCode, "UTF-8"));
                    if (result != null) {
                        int code = com.mob.tools.utils.ResHelper.forceCast(result.get("status"), 0);
                        if (code == 4006 || code == 4007) {
                            refreshToken = true;
                        }
                    }
                    PLog.getInstance().d("pushService connectAck errorMsg = " + new String(errorCode, "UTF-8"));
                }
            }
        } catch (SocketException e) {
            PLog.getInstance().d(e);
        } catch (IOException e) {
            PLog.getInstance().d(e);
        } catch (Throwable t) {
            PLog.getInstance().d(t);
        } finally {
            // The socket is closed and cleared before the retry, so sendPing finds no open socket
            // while reconnecting.
            if (socket != null) {
                socket.close();
            }
            socket = null;
        }
        // Handler code 2 unregisters the ping receiver.
        handler.sendEmptyMessage(2);
        try {
            // Sleeps add up: past 3 passes 5 s, past 6 15 s, past 10 45 s, past 15 105 s, past 30
            // 285 s. E.g. reconnectCount 12 waits 5 + 10 + 30 = 45 s.
            if (reconnectCount > 3) {
                Thread.sleep(5 * 1000);
            }
            if (reconnectCount > 6) {
                Thread.sleep(10 * 1000);
            }
            if (reconnectCount > 10) {
                Thread.sleep(30 * 1000);
            }
            if (reconnectCount > 15) {
                Thread.sleep(60 * 1000);
            }
            if (reconnectCount > 30) {
                Thread.sleep(3 * 60 * 1000);
            }
            reconnectCount++;
            // Each reconnect loops on the same thread, and the connectAsync thread still holds
            // socketLock, so the lock stays held for the whole retry chain. The chain ends only
            // when a later pass returns early: stopped is set, there is no recognized network, or
            // there is no token or server IP.
            updateToken = refreshToken;
        } catch (Throwable t) {
            PLog.getInstance().d(t);
            // An interrupt during the sleep ends the chain, and connectAsync then releases the
            // lock.
            return;
        }
        }
    }

    /**
     * Runs on the handler from the PING alarm (code 4) or from code 3. Past the limit it restarts
     * instead of sending. Otherwise it sends the one-byte type-3 ping and schedules the next alarm
     * only after a successful send, so with no open socket the alarm chain stops until a new
     * connect posts code 1. A send failure restarts the socket.
     */
    private void sendPing() {
        pingAlive = true;
        PLog.getInstance().d("pushService ping pingSendCounts = " + pingSendCounts + ", pingTimeoutCounts = " + pingTimeoutCounts);
        if (pingSendCounts > pingTimeoutCounts) {
            restartSocket();
            return;
        }
        try {
            if (socket != null && socket.isConnected() && !socket.isClosed()) {
                InetAddress serverAddress = InetAddress.getByName(serverIp);
                InetSocketAddress remoteAddr = new InetSocketAddress(serverAddress, serverPort);
                ByteBuffer buffer = ByteBuffer.allocate(1);
                buffer.put((byte) 3);
                DatagramPacket sendPacket = new DatagramPacket(buffer.array(), buffer.capacity(), remoteAddr);
                socket.send(sendPacket);
                pingSendCounts++;
                schedulePing();
                Object obj = socket == null ? null : socket.getLocalAddress() + "" + socket.getLocalPort();
                PLog.getInstance().d("pushService ping send socket = " + obj);
            }
        } catch (Throwable t) {
            PLog.getInstance().d(t);
            PLog.getInstance().d("pushService ping pingSendCounts = " + pingSendCounts);
            restartSocket();
        }
    }

    /**
     * An open socket is only closed: the receive loop's failure then drives the reconnect on the
     * worker thread. With no socket or a closed one, connectAsync starts a new chain, which waits
     * on socketLock if an old chain still runs.
     */
    private void restartSocket() {
        pingSendCounts = 0;
        Object obj = socket == null ? null : socket.isClosed();
        PLog.getInstance().d("pushService restartSocket socket isClosed = " + obj);
        if (socket != null && !socket.isClosed()) {
            socket.close();
        } else {
            socket = null;
            connectAsync(false);
        }
    }

    /********************************************************************************************
     **                                        Ping scheduling                                   ***
     ********************************************************************************************/

    private void registerPingReceiver() {
        // The receiver is created once and reused; each accepted connect registers it again and
        // restarts both alarms.
        if (pingReceiver == null) {
            pingReceiver = createPingReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mob.push.intent.PING");
        filter.addAction("com.mob.push.intent.CHECK_IP");
        registerAppReceiver(pingReceiver, filter);
        schedulePing();
        scheduleIpCheck();
    }

    private static void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Context context = MobSDK.getContext();
        // Only broadcasts from this app reach the receiver: from API 33 it is registered as not
        // exported, before that it asks senders for the app's own signature permission.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, context.getPackageName() + ".permission.JPUSH_MESSAGE", null);
        }
    }

    private void unregisterPingReceiver() {
        // The receiver object is kept for the next registration.
        if (pingReceiver != null) {
            try {
                MobSDK.getContext().unregisterReceiver(pingReceiver);
            } catch (Throwable t) {
            }
        }
    }

    private void checkIpChanged() {
        String currentIp = DeviceHelper.getInstance(MobSDK.getContext()).getIPAddress();
        if (lastIp == null || "0.0.0.0".equals(lastIp)) {
            lastIp = currentIp;
            return;
        }
        PLog.getInstance().d("checkIpChanged lastIp = " + lastIp + ", now = " + currentIp);
        if (!lastIp.equals(currentIp)) {
            lastIp = currentIp;
            restartSocket();
        }
    }


    private BroadcastReceiver createPingReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    // PING goes to the handler as code 4 so sendPing runs there; CHECK_IP is
                    // handled on the receiver's thread and schedules the next check itself.
                    if ("com.mob.push.intent.PING".equals(action)) {
                        handler.sendEmptyMessage(4);
                    } else if ("com.mob.push.intent.CHECK_IP".equals(action)) {
                        checkIpChanged();
                        scheduleIpCheck();
                    }
                }
            }
        };
    }

    /**
     * Cancels the previous ping alarm and sets a wakeup alarm pingInterval seconds ahead on the
     * elapsed-realtime clock, e.g. 180 gives now + 180000 ms. From API 23 it uses
     * setExactAndAllowWhileIdle so the alarm can fire while the device is idle; from 19 setExact,
     * before that set.
     */
    private void schedulePing() {
        AlarmManager am = (AlarmManager) MobSDK.getContext().getSystemService(Context.ALARM_SERVICE);
        if (pingIntent != null) {
            am.cancel(pingIntent);
        }
        // PING and CHECK_IP intents differ in action, so these request-code-0 PendingIntents do
        // not replace each other.
        pingIntent = PendingIntent.getBroadcast(MobSDK.getContext(), 0, new Intent("com.mob.push.intent.PING"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long t = SystemClock.elapsedRealtime() + pingInterval * 1000L;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, t, pingIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, t, pingIntent);
        } else {
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, t, pingIntent);
        }
    }

    /**
     * Same scheme as schedulePing with ipCheckInterval, so the next check is 3600000 ms ahead.
     */
    private void scheduleIpCheck() {
        AlarmManager am = (AlarmManager) MobSDK.getContext().getSystemService(Context.ALARM_SERVICE);
        if (checkIpIntent != null) {
            am.cancel(checkIpIntent);
        }
        checkIpIntent = PendingIntent.getBroadcast(MobSDK.getContext(), 0, new Intent("com.mob.push.intent.CHECK_IP"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long t = SystemClock.elapsedRealtime() + ipCheckInterval * 1000L;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, t, checkIpIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, t, checkIpIntent);
        } else {
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, t, checkIpIntent);
        }
    }

    /**
     * Maps wifi to 1 and 4G, 3G and 2G to their digit, ignoring case; any other value gives 0,
     * which callers treat as no usable network.
     */
    private int getNetworkTypeCode() {
        String networkType = DeviceHelper.getInstance(MobSDK.getContext()).getNetworkType();
        int networkTypeCode = 0;
        if ("wifi".equalsIgnoreCase(networkType)) {
            networkTypeCode = 1;
        } else if ("4G".equalsIgnoreCase(networkType)) {
            networkTypeCode = 4;
        } else if ("3G".equalsIgnoreCase(networkType)) {
            networkTypeCode = 3;
        } else if ("2G".equalsIgnoreCase(networkType)) {
            networkTypeCode = 2;
        }
        return networkTypeCode;
    }

    private Handler.Callback createHandlerCallback() {
        return new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Codes 1 and 2 bracket a connection; code 3 comes from checkServiceAlive and code
                // 4 from the PING alarm. Returning false lets the Handler's own handleMessage run
                // afterwards.
                if (msg.what == 1) {
                    registerPingReceiver();
                } else if (msg.what == 2) {
                    unregisterPingReceiver();
                } else if (msg.what == 3) {
                    PLog.getInstance().d("pushService ping alive = " + pingAlive);
                    // A ping sent since checkServiceAlive cleared the flag means an alarm is
                    // pending; it is cancelled before the direct ping.
                    if (pingAlive) {
                        AlarmManager am = (AlarmManager) MobSDK.getContext().getSystemService(Context.ALARM_SERVICE);
                        if (pingIntent != null) {
                            am.cancel(pingIntent);
                        }
                    }
                    sendPing();
                } else if (msg.what == 4) {
                    sendPing();
                }
                return false;
            }
        };
    }


    /**
     * 返回启动应用的Intent：优先使用 包名 + ".default.MAIN"，不可用时使用应用默认启动Intent。
     *
     * @return 用来启动应用的Intent实例，可能为null。
     */

    private Intent getLaunchIntent() {

        Context context = MobSDK.getContext();
        String pkg = context.getPackageName();


        Intent intent = new Intent(pkg + ".default" + ".MAIN");

        // The custom action must resolve within this package; otherwise the package's default
        // launch intent is used.
        if (!PushUtils.isIntentAvailable(context, pkg, intent)) {
            intent = null;
        }

        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        }

        if (intent != null) {
            // CLEAR_TOP removes activities above an existing instance of the target, so the launch
            // reuses it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        return intent;
    }
}
