// Stand-in for the ailiwean scan library: which codes a scan view looks for.
package com.ailiwean.core.zxing;

public enum ScanTypeConfig {
    HIGH_FREQUENCY
}
