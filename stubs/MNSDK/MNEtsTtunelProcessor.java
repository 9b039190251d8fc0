// Stand-in for the camera maker's native SDK (a device and its SDK cannot be had here): plain, in memory.
package MNSDK;

import MNSDK.inface.IMNEtsTunnelFace;

public class MNEtsTtunelProcessor extends MNProcessor<IMNEtsTunnelFace> {
    private static final MNEtsTtunelProcessor INSTANCE = new MNEtsTtunelProcessor();

    public static MNEtsTtunelProcessor getInstance() {
        return INSTANCE;
    }
}
