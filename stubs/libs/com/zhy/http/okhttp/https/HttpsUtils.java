// Replaces HttpsUtils of okhttputils (com.zhy.http.okhttp.https): builds the SSLSocketFactory and
// X509TrustManager for okhttp from certificate streams and an optional BKS client key store.
// Certificates that can be read are trusted beside the platform's own authorities. Unreadable or
// missing ones (a null stream, passed when the asset is absent) are skipped, as the original
// helper skips them, but the fallback here is the platform's default trust, not trust-all.
package com.zhy.http.okhttp.https;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsUtils {
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        SSLParams sslParams = new SSLParams();
        try {
            X509TrustManager platform = chooseTrustManager(trustManagersOf(null));
            X509TrustManager local = null;
            KeyStore certStore = certificateStore(certificates);
            if (certStore != null) local = chooseTrustManager(trustManagersOf(certStore));
            X509TrustManager trustManager = local == null ? platform : new MyTrustManager(platform, local);
            KeyManager[] keyManagers = prepareKeyManager(bksFile, password);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = trustManager;
            return sslParams;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static TrustManager[] trustManagersOf(KeyStore keyStore) throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        return tmf.getTrustManagers();
    }

    /** A key store of the readable certificates, or null when none could be read. */
    private static KeyStore certificateStore(InputStream[] certificates) {
        if (certificates == null || certificates.length == 0) return null;
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            int n = 0;
            for (InputStream in : certificates) {
                if (in == null) continue;
                try {
                    Certificate c = factory.generateCertificate(in);
                    keyStore.setCertificateEntry(Integer.toString(n++), c);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            return n == 0 ? null : keyStore;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static KeyManager[] prepareKeyManager(InputStream bksFile, String password) {
        if (bksFile == null || password == null) return null;
        try {
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(clientKeyStore, password.toCharArray());
            return kmf.getKeyManagers();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        for (TrustManager tm : trustManagers) {
            if (tm instanceof X509TrustManager) return (X509TrustManager) tm;
        }
        return null;
    }

    /** Trusts what the platform trusts, and else what the given certificates trust. */
    private static class MyTrustManager implements X509TrustManager {
        private final X509TrustManager defaultTrustManager;
        private final X509TrustManager localTrustManager;

        MyTrustManager(X509TrustManager defaultTrustManager, X509TrustManager localTrustManager) {
            this.defaultTrustManager = defaultTrustManager;
            this.localTrustManager = localTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                defaultTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException ce) {
                localTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // This stub returns the platform's and the local issuers together, where okhttputils'
            // trust manager returns an empty array.
            X509Certificate[] a = defaultTrustManager.getAcceptedIssuers();
            X509Certificate[] b = localTrustManager.getAcceptedIssuers();
            X509Certificate[] all = new X509Certificate[a.length + b.length];
            System.arraycopy(a, 0, all, 0, a.length);
            System.arraycopy(b, 0, all, a.length, b.length);
            return all;
        }
    }
}
