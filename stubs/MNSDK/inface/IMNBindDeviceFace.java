// Stand-in for the camera maker's native SDK (a device and its SDK cannot be had here): plain, in memory.
package MNSDK.inface;

public interface IMNBindDeviceFace {
    void OnRequestToBindDevice(String deviceInfo, int errorCode);
}
