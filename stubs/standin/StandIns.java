/*
 * Not a stand-in itself: what the server stand-ins of this folder run on. One HTTPS server on port
 * 443 of this run's own loopback address, answering the host names that the app's code calls (the
 * *.hosts files here), with the build's self-signed certificate for those names. The build
 * (build/standin.sh) writes the hosts mapping and the key stores into <build folder>/standin; the
 * JVM reads the mapping through -Djdk.net.hosts.file and trusts the certificate through
 * -Djavax.net.ssl.trustStore, so the app reaches the stand-ins with no change to its code.
 */
package standin;

import android.utils.AesCipher;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.sound.sampled.UnsupportedAudioFileException;

public final class StandIns implements AutoCloseable {
    private static final char[] STORE_PASSWORD = "standin".toCharArray();

    private final File dir;
    private final InetAddress address;
    private final HttpsServer server;
    private final ExecutorService executor;
    private final Map<String, HttpHandler> handlers = new ConcurrentHashMap<>();
    private final PushServerStandIn push;
    private AppServerStandIn app;
    private VoiceCloudStandIn voiceCloud;
    /** The stand-ins started last and not yet closed, which the call engine's stand-in and the start reach. */
    private static volatile StandIns running;

    /**
     * Starts the stand-ins of this folder: the push server, then the HTTPS server with each
     * stand-in's handler registered for the host names of its .hosts file.
     */
    public static StandIns start() throws IOException {
        StandIns standIns = new StandIns();
        try {
            standIns.app = new AppServerStandIn(standIns.push);
            standIns.app.register(standIns);
            standIns.voiceCloud = new VoiceCloudStandIn();
            standIns.voiceCloud.register(standIns);
        } catch (RuntimeException e) {
            standIns.close();
            throw e;
        }
        running = standIns;
        return standIns;
    }

    private StandIns() throws IOException {
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (hosts == null) {
            throw new IllegalStateException("no -Djdk.net.hosts.file: the JVM maps no host name to the stand-ins");
        }
        dir = new File(hosts).getAbsoluteFile().getParentFile();
        address = InetAddress.getByName(firstWord(new File(hosts)));
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "server stand-in");
            thread.setDaemon(true);
            return thread;
        });
        try {
            server = HttpsServer.create(new InetSocketAddress(address, 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        } catch (Exception e) {
            executor.shutdown();
            throw new IOException("the stand-ins cannot serve HTTPS on " + address.getHostAddress() + ":443", e);
        }
        server.setExecutor(executor);
        server.createContext("/", this::dispatch);
        server.start();
        try {
            push = new PushServerStandIn(address);
        } catch (IOException e) {
            server.stop(0);
            executor.shutdown();
            throw e;
        }
    }

    private static String firstWord(File hosts) throws IOException {
        return new String(Files.readAllBytes(hosts.toPath()), StandardCharsets.UTF_8).trim().split("\\s+", 2)[0];
    }

    private SSLContext sslContext() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "standin.p12"))) {
            keys.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, STORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        // The JDK's TLS classes read the named curves, once for the JVM, from the first security
        // provider that offers them; Robolectric puts Conscrypt first, which cannot describe all
        // of them. So they are read here with the JDK's own providers alone.
        Provider[] providers = Security.getProviders();
        for (Provider provider : providers) {
            if (!provider.getClass().getModule().isNamed()) {
                Security.removeProvider(provider.getName());
            }
        }
        try {
            context.createSSLEngine();
        } finally {
            for (int i = 0; i < providers.length; i++) {
                if (!providers[i].getClass().getModule().isNamed()) {
                    Security.insertProviderAt(providers[i], i + 1);
                }
            }
        }
        return context;
    }

    /**
     * Makes the handler answer each host name of the named .hosts file (stubs/standin/NAME.hosts,
     * one line of the hosts mapping), and returns those names in their order there.
     */
    public List<String> handle(String hostsName, HttpHandler handler) throws IOException {
        for (String line : Files.readAllLines(new File(dir, "hosts").toPath(), StandardCharsets.UTF_8)) {
            int comment = line.indexOf('#');
            if (comment > 0 && line.substring(comment + 1).trim().equals(hostsName)) {
                List<String> names = new ArrayList<>();
                String[] words = line.substring(0, comment).trim().split("\\s+");
                for (int i = 1; i < words.length; i++) {
                    names.add(words[i].toLowerCase(Locale.ROOT));
                    handlers.put(words[i].toLowerCase(Locale.ROOT), handler);
                }
                return names;
            }
        }
        throw new IllegalStateException("no host names for " + hostsName + " in " + new File(dir, "hosts"));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        HttpHandler handler = handlers.get(host);
        try {
            if (handler != null) {
                handler.handle(exchange);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** The loopback address of this run, on which the stand-ins listen. */
    public InetAddress address() {
        return address;
    }

    public PushServerStandIn push() {
        return push;
    }

    public static StandIns running() {
        return running;
    }

    /** A bound device (by its number) calls the members of its circle whose push connection is up; false when none is. */
    public boolean ring(String deviceNumber) {
        return app.ring(deviceNumber);
    }

    /** The phone joined a device's screen on that link (the VNC client's stand-in): the device calls it, as in remote help. */
    public void screenJoined(String linkId) {
        app.screenJoined(linkId);
    }

    /** A bound device (by its number) records a key event on its own, told to its circle's phones; false when no device has that number. */
    public boolean event(String deviceNumber) {
        return app.event(deviceNumber);
    }

    /**
     * A bound device (by its number) heard a person say those words, its recording a sound file (a
     * WAV): kept in its voice history; false when no bound device has that number.
     */
    public boolean voice(String deviceNumber, File recording, String words) throws IOException, UnsupportedAudioFileException {
        return app.voice(deviceNumber, recording, words);
    }

    /**
     * A bound device (by its number) tells the phones of its circle a notice of that type (KIDS_GUARD,
     * MEMBERS_MESSAGE, ...) with that content (a JSON object); false when no bound device has that number.
     */
    public boolean notice(String deviceNumber, String type, String content) {
        return app.notice(deviceNumber, type, content);
    }

    /**
     * A person adds an appliance in the smart-home vendor's app to the Baidu account bound to a
     * device (by its number); false when that device has no Baidu account.
     */
    public boolean appliance(String deviceNumber, String name) {
        String token = app.baiduToken(deviceNumber);
        if (token != null) {
            voiceCloud.addAppliance("token:" + token, name);
        }
        return token != null;
    }

    /** A phone logs in to the app server (its account, the phone's name), as the app does: the reply, with its session. */
    public String login(String account, String deviceName) {
        JsonObject params = new JsonObject();
        params.addProperty("account", account);
        params.addProperty("deviceDisplayName", deviceName);
        return app.login(params).toString();
    }

    /** A device's call (its uri) that rang unanswered until the device ended it, which the device tells the app server of. */
    public void missedRing(String remoteUri) {
        app.missedRing(remoteUri);
    }

    /**
     * The device of devices.txt with that number shows its code for binding, saved as a PNG picture:
     * its serial and type ("sn=...&deviceType=2", the type of the devices here) encrypted with the app's
     * key, in Base64 as the obj= of a link, as the app's own codes carry it; false when no device has that number.
     */
    public boolean code(String deviceNumber, File picture) throws Exception {
        String serial = app.serial(deviceNumber);
        if (serial == null) {
            return false;
        }
        byte[] payload = AesCipher.encrypt(AesCipher.paddedKey(), ("sn=" + serial + "&deviceType=2").getBytes(StandardCharsets.UTF_8));
        BitMatrix code = new QRCodeWriter().encode("https://www.app-link.example/app?obj=" + Base64.getEncoder().encodeToString(payload),
                BarcodeFormat.QR_CODE, 400, 400);
        BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                image.setRGB(x, y, code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return ImageIO.write(image, "png", picture);
    }

    /** A recording that the call engine finished in a call with a device (its uri), for the app server to keep. */
    public void recorded(String remoteUri, int callIndex, long startTime, long endTime) {
        app.recorded(remoteUri, callIndex, startTime, endTime);
    }

    @Override
    public void close() throws IOException {
        if (running == this) {
            running = null;
        }
        server.stop(0);
        executor.shutdownNow();
        push.close();
    }
}
