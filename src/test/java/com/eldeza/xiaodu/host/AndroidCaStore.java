package com.eldeza.xiaodu.host;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Enumeration;

/**
 * The host's part, as a device has it: Android's system CA key store "AndroidCAStore", which the
 * JVM under Robolectric lacks. It serves the JVM's own trusted certificates (lib/security/cacerts).
 */
public final class AndroidCaStore extends KeyStoreSpi {
    private static final String NAME = "HostAndroidCAStore";

    private final KeyStore certs;

    public AndroidCaStore() throws KeyStoreException {
        certs = KeyStore.getInstance(KeyStore.getDefaultType());
    }

    /** Makes KeyStore.getInstance("AndroidCAStore") answer, once for the JVM. */
    public static synchronized void install() {
        if (Security.getProvider(NAME) == null) {
            Provider provider = new Provider(NAME, "1.0", "the device's system CA store") {
            };
            provider.put("KeyStore.AndroidCAStore", AndroidCaStore.class.getName());
            Security.addProvider(provider);
        }
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {
        File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
        try (InputStream in = new FileInputStream(cacerts)) {
            certs.load(in, null);
        }
    }

    @Override
    public Key engineGetKey(String alias, char[] password) throws NoSuchAlgorithmException, UnrecoverableKeyException {
        try {
            return certs.getKey(alias, password);
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        return call(() -> certs.getCertificateChain(alias));
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        return call(() -> certs.getCertificate(alias));
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        return call(() -> certs.getCreationDate(alias));
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
        throw new KeyStoreException("read-only");
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
        throw new KeyStoreException("read-only");
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
        throw new KeyStoreException("read-only");
    }

    @Override
    public void engineDeleteEntry(String alias) throws KeyStoreException {
        throw new KeyStoreException("read-only");
    }

    @Override
    public Enumeration<String> engineAliases() {
        return call(certs::aliases);
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return call(() -> certs.containsAlias(alias));
    }

    @Override
    public int engineSize() {
        return call(certs::size);
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return call(() -> certs.isKeyEntry(alias));
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return call(() -> certs.isCertificateEntry(alias));
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        return call(() -> certs.getCertificateAlias(cert));
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) throws IOException {
        throw new IOException("read-only");
    }

    private interface Read<T> {
        T get() throws KeyStoreException;
    }

    private static <T> T call(Read<T> read) {
        try {
            return read.get();
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }
}
