package com.eldeza.xiaodu.host;

import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The start (see README): the app in Robolectric, driven by typed commands. Run through
 * {@link Start}; not a test (surefire's name patterns leave it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartSession {
    static final String HELP = "commands: login <phone> [device name] | open <activity> | tap <id name or text> | type <id name> <text> | back"
            + " | wait <ms> | show | png <file> | quit";

    @Test
    public void session() throws Exception {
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
        String[] words = line.split("\\s+", 3);
        String arg = words.length > 1 ? line.substring(words[0].length()).trim() : "";
        try {
            switch (words[0]) {
                case "login":
                    UserProfile user = new UserProfile();
                    user.setId(1L);
                    user.setCellPhone(words[1]);
                    UserDevice device = new UserDevice();
                    device.setId(2L);
                    device.setUserProfileID(1L);
                    device.setDisplayName(words.length > 2 ? words[2] : words[1]);
                    Host.storeLogin(user, device);
                    break;
                case "launch":
                    host.launch();
                    break;
                case "open":
                    host.open(arg);
                    break;
                case "tap":
                    if (!host.tap(arg)) {
                        System.out.println("(no view " + arg + " on the screen)");
                    }
                    break;
                case "type":
                    if (words.length < 3 || !host.type(words[1], words[2])) {
                        System.out.println("(no text field " + (words.length > 1 ? words[1] : "") + " on the screen)");
                    }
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
}
