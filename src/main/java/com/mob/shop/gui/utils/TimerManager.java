/*
 * Runs a repeating java.util.Timer task that posts LOAD_PROGRESS messages with a running count to
 * an optional Handler. It stops after a set number of runs, or when closeTimer is called.
 * startTimer and closeTimer are synchronized on the instance, and the task takes the same lock, so
 * the count, timer and task fields change under one lock. Each close resets the count and posts
 * CLOSE_PROGRESS.
 */
package com.mob.shop.gui.utils;

import android.os.Handler;
import android.os.Message;

import com.mob.shop.biz.ShopLog;

import java.util.Timer;
import java.util.TimerTask;

public class TimerManager {
    private static final String TAG = TimerManager.class.getSimpleName();
    /**
     * 加载界面
     */
    public static final int LOAD_PROGRESS = 0;
    /**
     * 关闭加载界面
     */
    public static final int CLOSE_PROGRESS = 1;

    private Handler mHandler;
    // 第一次执行任务的时间
    private int mDelay;
    // 执行周期
    private int mPeriod;
    // 执行次数。默认-1，表示无限次
    private int mTimes = -1;
    // 执行的次数
    private int mTimerId = 0;

    // 定时器
    private Timer timer = null;
    // 定时器任务
    private TimerTask timerTask = null;

    public TimerManager(int delay, int period) {
        this.mDelay = delay;
        this.mPeriod = period;
    }

    /**
     * A times below 1 is rejected, so the -1 unlimited setting comes only from the constructors
     * without a times argument.
     */
    public TimerManager(int delay, int period, int times) {
        this(delay, period);
        if (times < 1) {
            throw new IllegalArgumentException("times can not smaller than 1");
        }
        this.mTimes = times;
    }

    public TimerManager(Handler handler, int delay, int period) {
        this(delay, period);
        mHandler = handler;
    }

    public TimerManager(Handler handler, int delay, int period, int times) {
        this(handler, delay, period);
        if (times < 1) {
            throw new IllegalArgumentException("times can not smaller than 1");
        }
        this.mTimes = times;
    }

    /**
     * 关闭定时器
     */
    public synchronized void closeTimer() {
        ShopLog.getInstance().w("[ShopSDK][%s][%s] ==>%s", TAG, "closeTimer", "Close timer!");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask = null;
        }
        mTimerId = 0;

        if (mHandler != null) {
            // CLOSE_PROGRESS is sent on every close, including the automatic one after the last
            // counted run.
            mHandler.sendEmptyMessage(CLOSE_PROGRESS);
        }
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public synchronized void startTimer() {
        ShopLog.getInstance().w("[ShopSDK][%s][%s] ==>%s", TAG, "startTimer", "Start timer!");

        // A second start while a task exists does nothing; closeTimer must run first before the
        // timer can be restarted.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    synchronized (TimerManager.this) {
                        // Returns early if this is a task left over from a closed timer, since
                        // closeTimer clears timerTask and a later start creates a new one.
                        if (timerTask != this) {
                            return;
                        }
                        Message message = new Message();
                        message.what = LOAD_PROGRESS;
                        // Pre-increment makes the first message carry 1; with times 3, the third
                        // run sends arg1 3 and then closes the timer.
                        message.arg1 = ++mTimerId;
                        if (mHandler != null) {
                            mHandler.sendMessage(message);
                        }
                        if (mTimes != -1 && mTimerId == mTimes) {
                            closeTimer();
                        }
                    }
                }
            };
            timer = new Timer();

            // The first run comes after mDelay ms, then one every mPeriod ms; Timer.schedule
            // throws if the delay is negative or the period is not positive.
            timer.schedule(timerTask, mDelay, mPeriod);
        }
    }

}
