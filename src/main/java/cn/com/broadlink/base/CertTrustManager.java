/*
 * Checks server certificate chains for TLS in two stages. First it tests whether the leaf
 * certificate is inside its validity period. Then it passes the whole chain to the platform's
 * default X509 trust manager, which is looked up anew on every check. Every failure reaches the
 * caller as a CertificateException, except empty arguments, which raise IllegalArgumentException.
 */
package cn.com.broadlink.base;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class CertTrustManager implements X509TrustManager {
	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// A null or empty chain or authType is rejected before any certificate is touched, so
		// chain[0] below always exists.
		if (chain == null || chain.length == 0) {
			throw new IllegalArgumentException("parameter is not used");
		}
		if (authType == null || authType.length() == 0) {
			throw new IllegalArgumentException("parameter is not used");
		}
		X509Certificate cert = chain[0]; // 验证有效日期
		try {
			// checkValidity compares against the current time; an expired or not-yet-valid leaf
			// stops the check before the system trust store is consulted.
			cert.checkValidity();
		} catch (Exception e) {
			throw new CertificateException("Certificate not valid or trusted.");
		}
		// 再交由系统默认的信任管理器验证证书链
		getDefaultTrustManager().checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}

	private static X509TrustManager getDefaultTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the platform's default trusted roots; the
			// first X509TrustManager it yields is used, and finding none is reported as a
			// CertificateException.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException("Certificate not valid or trusted.", e);
		}
		throw new CertificateException("Certificate not valid or trusted.");
	}
}
