// Stand-in for the camera maker's native SDK (a device and its SDK cannot be had here): plain, in memory.
package MNSDK;

import MNSDK.inface.IMNDownloadFace;

public class MNDownloadProcessor extends MNProcessor<IMNDownloadFace> {
    private static final MNDownloadProcessor INSTANCE = new MNDownloadProcessor();

    public static MNDownloadProcessor getInstance() {
        return INSTANCE;
    }
}
