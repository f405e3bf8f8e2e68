// Stand-in for MobIM's com.mob.imsdk.MobIMCallback (closed SDK, not served); called on the main thread.
package com.mob.imsdk;

public interface MobIMCallback<T> {
    void onSuccess(T data);

    void onError(int code, String message);
}
