// Stand-in for MobPush's internal com.mob.pushsdk.impl.BaseService (closed SDK, not served): the base
// of MobPush's own services (the first commit's PushSocketService). Each service gets its own
// looper thread (the field 'looper' is set before the subclass's constructor runs); service messages
// are handled on it through handleServiceMessage. The MobPush stand-in starts and stops the service.
package com.mob.pushsdk.impl;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.mob.pushsdk.base.PLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class BaseService {
    protected Looper looper;
    private final HandlerThread thread;
    private final Handler serviceHandler;
    private final Handler.Callback replies = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            PLog.getInstance().d("service reply " + msg.what);
            return true;
        }
    };

    protected BaseService() {
        thread = new HandlerThread("MobPush-" + getClass().getSimpleName());
        thread.start();
        looper = thread.getLooper();
        serviceHandler = new Handler(looper, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    handleServiceMessage(msg, replies);
                } catch (Throwable t) {
                    PLog.getInstance().d(t);
                }
                return true;
            }
        });
    }

    protected void onNetworkChanged(int type) {
    }

    protected void onNetworkTypeChanged(int type) {
    }

    protected void onServiceStart() {
    }

    protected void onServiceResume() {
    }

    protected void onServiceStop() {
    }

    protected void onServiceDestroy() {
    }

    protected void checkServiceAlive() {
    }

    protected abstract int getServiceType();

    protected void handleServiceMessage(Message msg, Handler.Callback callback) {
    }

    /** Hands a message to the service's looper (handled by handleServiceMessage). */
    public void sendServiceMessage(Message msg) {
        serviceHandler.sendMessage(Message.obtain(msg));
    }

    /** Starts the service on its looper (onServiceStart). */
    public void startService() {
        serviceHandler.post(new Runnable() {
            @Override
            public void run() {
                onServiceStart();
            }
        });
    }

    /** Stops the service: message 2001 (stop), onServiceStop, onServiceDestroy, then ends its looper. */
    public void stopService() {
        final CountDownLatch done = new CountDownLatch(1);
        serviceHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Message stop = Message.obtain();
                    stop.what = 2001;
                    handleServiceMessage(stop, replies);
                    onServiceStop();
                    onServiceDestroy();
                } catch (Throwable t) {
                    PLog.getInstance().d(t);
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            done.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
        thread.quitSafely();
    }
}
