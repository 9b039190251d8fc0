// Stand-in for the camera maker's native SDK (a device and its SDK cannot be had here): plain, in memory.
package MNSDK;

import MNSDK.inface.IMNAPPIDMFace;

public class MNAPPIDMProcessor extends MNProcessor<IMNAPPIDMFace> {
    private static final MNAPPIDMProcessor INSTANCE = new MNAPPIDMProcessor();

    public static MNAPPIDMProcessor getInstance() {
        return INSTANCE;
    }
}
