// Stand-in for MobSDK's com.mob.tools.utils.FileLocker (closed SDK, not served): an exclusive lock on
// a file (java.nio FileLock).
package com.mob.tools.utils;

import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class FileLocker {
    private String path;
    private RandomAccessFile file;
    private FileLock lock;

    public synchronized void setLockFile(String path) { this.path = path; }

    /** block: wait for the lock; else give up at once when another holds it. */
    public synchronized boolean lock(boolean block) {
        try {
            if (file == null) file = new RandomAccessFile(path, "rw");
            FileChannel ch = file.getChannel();
            lock = block ? ch.lock() : ch.tryLock();
            return lock != null;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized void release() {
        try {
            if (lock != null) lock.release();
            if (file != null) file.close();
        } catch (Exception ignored) {
        }
        lock = null;
        file = null;
    }
}
