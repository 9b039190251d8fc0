/*
 * A plain holder that VideoRunable fills for each decoded frame and passes to OnVideoObserver on
 * its worker thread.
 */
package com.prilalix.player.video;

import java.nio.ByteBuffer;

/**
 * One decoded video frame (YUV planes and size) handed to OnVideoObserver, with the frame's
 * clock time and the network flow figures (bytes per second, total bytes).
 */
public class VideoBean {
    /**
     * Tightly packed luma plane, exactly nWidth × nHeight bytes with no stride padding, position
     * 0.
     */
    private ByteBuffer y;
    /**
     * Chroma planes of ((nWidth + 1) / 2) × ((nHeight + 1) / 2) bytes each; a 1281 × 721 frame
     * gets 641 × 361.
     */
    private ByteBuffer u;
    private ByteBuffer v;
    private int nWidth;
    private int nHeight;
    /**
     * Local calendar fields of the frame's timestamp; nMonth runs 1 to 12, not Calendar's 0-based
     * month.
     */
    private int nYear;
    private int nMonth;
    private int nDay;
    private int nHour;
    private int nMinute;
    private int nSecond;
    /**
     * Bytes per second measured over the last full window of at least one second, or 0 before the
     * first window ends.
     */
    private long lNetworkFlowPerSecond;
    /**
     * Bytes received since the runner was created or last cleared, counting frames that carried no
     * picture.
     */
    private long lTotalFlow;

    public ByteBuffer getY() { return y; }
    public void setY(ByteBuffer y) { this.y = y; }
    public ByteBuffer getU() { return u; }
    public void setU(ByteBuffer u) { this.u = u; }
    public ByteBuffer getV() { return v; }
    public void setV(ByteBuffer v) { this.v = v; }
    public int getnWidth() { return nWidth; }
    public void setnWidth(int nWidth) { this.nWidth = nWidth; }
    public int getnHeight() { return nHeight; }
    public void setnHeight(int nHeight) { this.nHeight = nHeight; }
    public int getnYear() { return nYear; }
    public void setnYear(int nYear) { this.nYear = nYear; }
    public int getnMonth() { return nMonth; }
    public void setnMonth(int nMonth) { this.nMonth = nMonth; }
    public int getnDay() { return nDay; }
    public void setnDay(int nDay) { this.nDay = nDay; }
    public int getnHour() { return nHour; }
    public void setnHour(int nHour) { this.nHour = nHour; }
    public int getnMinute() { return nMinute; }
    public void setnMinute(int nMinute) { this.nMinute = nMinute; }
    public int getnSecond() { return nSecond; }
    public void setnSecond(int nSecond) { this.nSecond = nSecond; }
    public long getlNetworkFlowPerSecond() { return lNetworkFlowPerSecond; }
    public void setlNetworkFlowPerSecond(long lNetworkFlowPerSecond) { this.lNetworkFlowPerSecond = lNetworkFlowPerSecond; }
    public long getlTotalFlow() { return lTotalFlow; }
    public void setlTotalFlow(long lTotalFlow) { this.lTotalFlow = lTotalFlow; }
}
