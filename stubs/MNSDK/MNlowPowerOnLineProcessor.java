// Stand-in for the camera maker's native SDK (a device and its SDK cannot be had here): plain, in memory.
package MNSDK;

import MNSDK.inface.IMNlowPowerDeviceFace;

public class MNlowPowerOnLineProcessor extends MNProcessor<IMNlowPowerDeviceFace> {
    private static final MNlowPowerOnLineProcessor INSTANCE = new MNlowPowerOnLineProcessor();

    public static MNlowPowerOnLineProcessor getInstance() {
        return INSTANCE;
    }
}
