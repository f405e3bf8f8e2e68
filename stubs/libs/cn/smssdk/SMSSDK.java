// Stand-in for SMSSDK's cn.smssdk.SMSSDK (closed SDK, not served). Delivery is not rebuilt:
// getVerificationCode makes a 4-digit code for the phone (logged under tag "SMSSDK", readable by a
// test with getCodeFor(country, phone)), and submitVerificationCode accepts only that code (once).
// Results reach every registered EventHandler on the main thread: RESULT_COMPLETE with data false
// (get) or a HashMap {country, phone} (submit); RESULT_ERROR with a Throwable whose message is JSON
// {"status":468,...} for a wrong code. Test hooks: getCodeFor, reset().
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null && !handlers.contains(handler)) handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) { handlers.remove(handler); }

    public static void getVerificationCode(String country, String phone) {
        if (phone == null || !phone.matches("\\d{5,20}")) {
            answer(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new Throwable("{\"status\":603,\"detail\":\"invalid phone\"}"));
            return;
        }
        String code = String.format("%04d", random.nextInt(10000));
        synchronized (SMSSDK.class) {
            codes.put(key(country, phone), code);
        }
        Log.i("SMSSDK", "verification code for +" + country + " " + phone + ": " + code);
        answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        boolean ok;
        synchronized (SMSSDK.class) {
            String expected = codes.get(key(country, phone));
            ok = expected != null && expected.equals(code);
            if (ok) codes.remove(key(country, phone));
        }
        if (ok) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("{\"status\":468,\"detail\":\"wrong verification code\"}"));
        }
    }

    /** Test hook: the code last made for this phone (null when none is pending). */
    public static synchronized String getCodeFor(String country, String phone) {
        return codes.get(key(country, phone));
    }

    /** Test hook: forgets handlers and codes. */
    public static synchronized void reset() {
        handlers.clear();
        codes.clear();
    }

    private static String key(String country, String phone) {
        return (country == null ? "" : country) + "/" + phone;
    }

    private static void answer(final int event, final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler h : handlers) h.afterEvent(event, result, data);
            }
        });
    }
}
