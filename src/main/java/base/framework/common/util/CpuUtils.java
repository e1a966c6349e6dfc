package base.framework.common.util;

import java.io.BufferedReader;
import java.io.FileReader;

public class CpuUtils {

    /** The one-minute load average per core, from /proc/loadavg; 0 where it can't be read. */
    public static float getCpuLoad() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/loadavg"))) {
            float load = Float.parseFloat(reader.readLine().split(" ")[0]);
            return load / Runtime.getRuntime().availableProcessors();
        } catch (Exception e) {
            return 0f;
        }
    }
}
