// Stand-in for the camera maker's native SDK (a device and its SDK cannot be had here): plain, in memory.
// No frames are decoded, so a recording is an empty file at the given path.
package MNSDK;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Mp4RecordManager {
    private static final Mp4RecordManager INSTANCE = new Mp4RecordManager();
    private final Map<Long, String> recordings = new ConcurrentHashMap<>();

    public static Mp4RecordManager getInstance() {
        return INSTANCE;
    }

    /** Starts recording the task into path (a temp file when path is null); false if the task is unknown or busy. */
    public boolean startRecord(String path, long taskContext) {
        if (!MNJni.hasTask(taskContext) || recordings.containsKey(taskContext)) {
            return false;
        }
        File file = path != null ? new File(path)
                : new File(System.getProperty("java.io.tmpdir"), "MNRecord_" + taskContext + "_" + System.currentTimeMillis() + ".mp4");
        try {
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            if (!file.exists() && !file.createNewFile()) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        recordings.put(taskContext, file.getPath());
        return true;
    }

    /** Ends the task's recording and returns its file path, or null when it was not recording. */
    public String stopRecord(long taskContext) {
        return recordings.remove(taskContext);
    }

    public boolean isRecording() {
        return !recordings.isEmpty();
    }
}
