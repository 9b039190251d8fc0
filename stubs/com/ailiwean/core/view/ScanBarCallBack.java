// Stand-in for the ailiwean scan library: type of the scan-bar view of the floor view.
package com.ailiwean.core.view;

public interface ScanBarCallBack {
}
