// Stand-in for MobSDK's com.mob.commons.LockAction (closed SDK, not served): work done while holding
// a file lock; returning false lets the caller release the lock.
package com.mob.commons;

import com.mob.tools.utils.FileLocker;

public interface LockAction {
    boolean run(FileLocker locker);
}
