// Stand-in for the camera maker's native SDK (a device and its SDK cannot be had here): plain, in memory.
package MNSDK;

import MNSDK.inface.IMNEncryptedFace;

public class MNEncryptedProcessor extends MNProcessor<IMNEncryptedFace> {
    private static final MNEncryptedProcessor INSTANCE = new MNEncryptedProcessor();

    public static MNEncryptedProcessor getInstance() {
        return INSTANCE;
    }
}
