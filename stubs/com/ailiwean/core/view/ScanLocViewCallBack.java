// Stand-in for the ailiwean scan library: type of the code-location marker view of the floor view.
package com.ailiwean.core.view;

public interface ScanLocViewCallBack {
}
