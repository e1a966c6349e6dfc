package base.app.core.util;

import android.os.Environment;
import android.os.StatFs;

public class MemoryUtils {

    /** Free space of the data partition, in KB. */
    public static long getAvailableMemory() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getAvailableBytes() / 1024;
    }
}
