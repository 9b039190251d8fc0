// Stand-in for the camera maker's native SDK (a device and its SDK cannot be had here): plain, in memory.
package MNSDK;

import MNSDK.inface.IMNVideoFace;

public class MNVideoProcessor extends MNProcessor<IMNVideoFace> {
    private static final MNVideoProcessor INSTANCE = new MNVideoProcessor();

    public static MNVideoProcessor getInstance() {
        return INSTANCE;
    }
}
