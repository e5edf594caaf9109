package com.eldeza.xiaodu.host;

import android.content.ComponentName;
import android.os.Bundle;
import android.webkit.WebView;

import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.json.JsonUtil;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import javax.sound.sampled.UnsupportedAudioFileException;

import standin.StandIns;

/**
 * The start (see README): the app in Robolectric, driven by typed commands. Run through
 * {@link Start}; not a test (surefire's name patterns leave it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartSession {
    static final String HELP = "commands: login <phone> [device name] (on the privacy screen, before Agree) | launch | open <activity> [key=value ...]"
            + " | send <action> [key=value ...] | service <class or action> [key=value ...] | tap <id name, text, link or menu item> | link <address of a web page's link>"
            + " | hold <id name or text> | swipe <left, right, up or down> | type <id name> <text> | enter <id name> | back | wait <ms> | picture <file> | contact <name> <phone> | location <latitude> <longitude>"
            + " | scan <file> | grant <permission> | ring <device number> | event <device number> | voice <device number> <WAV file> <words> | notice <device number> <type> <content as JSON> | appliance <device number> <name> | code <device number> <file>"
            + " | show | png <file> | quit";

    @Test
    public void session() throws Exception {
        StandIns.start(); // the server stand-ins (stubs/standin), before the app, in its sandbox as the engine's stand-in; they end with the JVM
        Host host = new Host();
        host.realTime = true;
        String first = System.getProperty("start.open", "");
        run(host, first.isEmpty() ? "launch" : "open " + first);
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while (true) {
            System.out.print("> ");
            System.out.flush();
            if ((line = in.readLine()) == null || line.trim().equals("quit")) {
                return;
            }
            if (!line.trim().isEmpty()) {
                run(host, line.trim());
            }
        }
    }

    private static void run(Host host, String line) {
        String[] words = line.split("\\s+");
        String arg = words.length > 1 ? line.substring(words[0].length()).trim() : "";
        try {
            switch (words[0]) {
                case "login":
                    // the phone logged in as an earlier run did: the server stand-in keeps its session
                    LoginResponse login = JsonUtil.fromJson(StandIns.running().login(words[1],
                            words.length > 2 ? arg.substring(words[1].length()).trim() : words[1]), LoginResponse.class);
                    Host.storeLogin(login.getUserProfile(), login.getUserDevice());
                    System.out.println("(stored the login of user " + login.getUserProfile().getId() + " on device "
                            + login.getUserDevice().getId() + ", security key " + login.getSecurityKey() + ")");
                    break;
                case "launch":
                    host.launch();
                    break;
                case "open":
                    host.open(words[1], extras(words));
                    break;
                case "send":
                    System.out.println("(delivered to " + host.send(words[1], extras(words)) + ")");
                    break;
                case "service":
                    ComponentName service = host.startService(words[1], extras(words));
                    System.out.println(service == null ? "(no service answers " + words[1] + ")" : "(started " + service.getClassName() + ")");
                    break;
                case "tap":
                    if (!host.tap(arg)) {
                        System.out.println("(no view, link or menu item " + arg + " on the screen)");
                    }
                    break;
                case "hold":
                    if (!host.hold(arg)) {
                        System.out.println("(no view " + arg + " on the screen)");
                    }
                    break;
                case "swipe":
                    if (!host.swipe(arg)) {
                        System.out.println("(swipe left, right, up or down)");
                    }
                    break;
                case "type":
                    if (words.length < 3 || !host.type(words[1], arg.substring(words[1].length()).trim())) {
                        System.out.println("(no text field " + (words.length > 1 ? words[1] : "") + " on the screen)");
                    }
                    break;
                case "enter":
                    if (!host.enter(arg)) {
                        System.out.println("(no text field " + arg + " on the screen)");
                    }
                    break;
                case "picture":
                    System.out.println("(in the gallery: " + host.picture(arg) + ")");
                    break;
                case "scan":
                    int frames = host.scan(arg);
                    System.out.println(frames == 0 ? "(no camera preview on the screen asked for a frame)"
                            : "(the camera showed " + arg + " in " + frames + " frames)");
                    break;
                case "link":
                    List<WebView> pages = host.link(arg);
                    System.out.println(pages.size() == 1 && shadowOf(pages.get(0)).getWebViewClient() != null
                            ? "(the web page followed its link " + arg + ")"
                            : pages.isEmpty() ? "(no web page on the screen)" : pages.size() > 1 ? "(" + pages.size() + " web pages on the screen)"
                            : "(the web page on the screen has no client: Android hands the link to another app)");
                    break;
                case "contact":
                    String name = arg.substring(0, arg.length() - words[words.length - 1].length()).trim();
                    System.out.println("(in the contacts: " + host.contact(name, words[words.length - 1]) + ")");
                    break;
                case "grant":
                    String permission = words[1].contains(".") ? words[1] : "android.permission." + words[1];
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission); // as in the phone's settings
                    System.out.println("(granted " + permission + ")");
                    break;
                case "location":
                    host.location(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                    System.out.println("(the location fix is " + words[1] + ", " + words[2] + ")");
                    break;
                case "ring":
                    System.out.println(StandIns.running().ring(words[1]) ? "(" + words[1] + " calls)"
                            : "(no member of the circle of " + words[1] + " has a push connection up)");
                    break;
                case "event":
                    System.out.println(StandIns.running().event(words[1]) ? "(" + words[1] + " recorded a key event)"
                            : "(no bound device has the number " + words[1] + ")");
                    break;
                case "voice":
                    if (words.length < 4) {
                        System.out.println(HELP);
                        return;
                    }
                    String said = arg.substring(words[1].length()).trim().substring(words[2].length()).trim();
                    try {
                        System.out.println(StandIns.running().voice(words[1], new File(words[2]), said) ? "(" + words[1] + " heard \"" + said + "\")"
                                : "(no bound device has the number " + words[1] + ")");
                    } catch (UnsupportedAudioFileException | IOException e) {
                        System.out.println("(" + words[2] + " is no sound file that can be read: " + e.getMessage() + ")");
                    }
                    break;
                case "notice":
                    if (words.length < 4) {
                        System.out.println(HELP);
                        return;
                    }
                    String content = arg.substring(words[1].length()).trim().substring(words[2].length()).trim();
                    System.out.println(StandIns.running().notice(words[1], words[2], content) ? "(" + words[1] + " told its circle " + words[2] + ")"
                            : "(no bound device has the number " + words[1] + ")");
                    break;
                case "appliance":
                    if (words.length < 3) {
                        System.out.println(HELP);
                        return;
                    }
                    String appliance = arg.substring(words[1].length()).trim();
                    System.out.println(StandIns.running().appliance(words[1], appliance) ? "(" + appliance + " added to the Baidu account of " + words[1] + ")"
                            : "(no Baidu account is bound to a device " + words[1] + ")");
                    break;
                case "code":
                    if (words.length < 3) {
                        System.out.println(HELP);
                        return;
                    }
                    String picture = arg.substring(words[1].length()).trim();
                    System.out.println(StandIns.running().code(words[1], new File(picture)) ? "(the code that " + words[1] + " shows is in " + picture + ")"
                            : "(no device has the number " + words[1] + ")");
                    break;
                case "back":
                    host.back();
                    break;
                case "wait":
                    host.waitFor(Long.parseLong(arg));
                    break;
                case "png":
                    host.png(arg);
                    System.out.println("(saved " + arg + ")");
                    return;
                case "show":
                    break;
                default:
                    System.out.println(HELP);
                    return;
            }
        } catch (Throwable e) {
            System.out.println("(the app threw " + e + ")");
            StackTraceElement[] trace = e.getStackTrace();
            for (int i = 0; i < Math.min(8, trace.length); i++) {
                System.out.println("    at " + trace[i]);
            }
        }
        System.out.print(host.describe());
    }

    /**
     * The extras of the words key=value after a command's first argument: true or false a boolean,
     * digits an int (a long when an int can't hold them, or with an L after them), digits with a
     * point a double, anything else (or a value in quotes) a string.
     */
    static Bundle extras(String[] words) {
        Bundle extras = new Bundle();
        for (int i = 2; i < words.length; i++) {
            String key = words[i].substring(0, Math.max(0, words[i].indexOf('=')));
            String value = words[i].substring(key.length() + 1);
            if (value.equals("true") || value.equals("false")) {
                extras.putBoolean(key, Boolean.parseBoolean(value));
            } else if (value.matches("-?\\d{1,18}L?")) {
                long number = Long.parseLong(value.replace("L", ""));
                if (value.endsWith("L") || number != (int) number) {
                    extras.putLong(key, number);
                } else {
                    extras.putInt(key, (int) number);
                }
            } else if (value.matches("-?\\d*\\.\\d+")) {
                extras.putDouble(key, Double.parseDouble(value));
            } else {
                extras.putString(key, value.matches("\".*\"") ? value.substring(1, value.length() - 1) : value);
            }
        }
        return extras;
    }
}
