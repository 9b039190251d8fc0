// Stand-in for the camera maker's native SDK (a device and its SDK cannot be had here): plain, in memory.
package MNSDK;

import MNSDK.inface.IMNBindDeviceFace;

public class MNBindDevProcessor extends MNProcessor<IMNBindDeviceFace> {
    private static final MNBindDevProcessor INSTANCE = new MNBindDevProcessor();

    public static MNBindDevProcessor getInstance() {
        return INSTANCE;
    }
}
