// Stand-in for RongCloud's io.rong.imlib.model.CSCustomServiceInfo (closed SDK, not served): the
// visitor's details handed to RongIM.startCustomerServiceChat (the stand-in's screen shows none).
package io.rong.imlib.model;

public class CSCustomServiceInfo {
    public static class Builder {
        public Builder nickName(String nickName) {
            return this;
        }

        public CSCustomServiceInfo build() {
            return new CSCustomServiceInfo();
        }
    }
}
