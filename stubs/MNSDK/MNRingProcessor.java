// Stand-in for the camera maker's native SDK (a device and its SDK cannot be had here): plain, in memory.
package MNSDK;

import MNSDK.inface.IMNRingFace;

public class MNRingProcessor extends MNProcessor<IMNRingFace> {
    private static final MNRingProcessor INSTANCE = new MNRingProcessor();

    public static MNRingProcessor getInstance() {
        return INSTANCE;
    }
}
