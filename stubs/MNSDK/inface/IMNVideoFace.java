// Stand-in for the camera maker's native SDK (a device and its SDK cannot be had here): plain, in memory.
package MNSDK.inface;

public interface IMNVideoFace {
    void OnVideoDataByte(long taskContext, int dataType, long timeStamp, int dataLen, byte[] data, int dataBufLen,
                         byte[] y, byte[] u, byte[] v, int yStride, int uStride, int vStride, int width, int height,
                         int scaleRate, int keyFrame, int sampleRate, int channelCount, int bitPerSample, int codesetId,
                         int encryptionMode, int primaryFlag, long subFlag, long timestampOffset);

    void OnAudioDataByte(long taskContext, int dataType, long timeStamp, byte[] data, int offset, int length);

    void OnTaskStatus(long taskContext, long userData, int taskStatus, float progress);

    void OnSessionCtrl(long taskContext, int err, int ctrlType, String data, int sysTimeStamp);
}
