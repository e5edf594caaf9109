package android.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU name and clock of the first core, read from /proc and /sys. Frequencies are in kHz, 0 when
 * they cannot be read.
 */
public class CpuInfo {

    private static final String CPU0_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/";

    public static int getMaxFreq() {
        return ConvertUtils.parseInt(readFirstLine(CPU0_FREQ + "cpuinfo_max_freq"), 0);
    }

    public static int getCurFreq() {
        return ConvertUtils.parseInt(readFirstLine(CPU0_FREQ + "scaling_cur_freq"), 0);
    }

    /**
     * The "Hardware" line of /proc/cpuinfo, else Build.HARDWARE.
     */
    public static String getHardware() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equals("Hardware")) {
                    return line.substring(colon + 1).trim();
                }
            }
        } catch (IOException e) {
            // falls back below
        } finally {
            close(reader);
        }
        return Build.HARDWARE;
    }

    private static String readFirstLine(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            return reader.readLine();
        } catch (IOException e) {
            return null;
        } finally {
            close(reader);
        }
    }

    private static void close(BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }
}
