/*
 * Holds a storage query answer as nested objects: result, then params.device with a state string
 * and a list of partitions, each of which has a file system type, a mount point and a total size.
 * Callers walk getParams().getDevice() before reaching either, and every reference level is null
 * until set.
 */
package com.cyravio.camera.bean;

import java.util.List;

/**
 * Old-protocol storage device info: state ("Running", "Error", ...) and partitions (bytes).
 */
public class SdFileSystemBean {
    private boolean result;
    private ParamsBean params;

    public boolean isResult() { return result; }
    public void setResult(boolean result) { this.result = result; }
    public ParamsBean getParams() { return params; }
    public void setParams(ParamsBean params) { this.params = params; }

    public static class ParamsBean {
        private DeviceBean device;

        public DeviceBean getDevice() { return device; }
        public void setDevice(DeviceBean device) { this.device = device; }

        public static class DeviceBean {
            /**
             * Compare the state text as "Running".equals(state), which gives false instead of
             * throwing when state is null.
             */
            private String state;
            private List<PartitionsBean> partitions;

            public String getState() { return state; }
            public void setState(String state) { this.state = state; }
            public List<PartitionsBean> getPartitions() { return partitions; }
            public void setPartitions(List<PartitionsBean> partitions) { this.partitions = partitions; }

            public static class PartitionsBean {
                private String fileSystem;
                private String mountOn;
                /**
                 * A long because sizes go past an int, as a 32,000,000,000-byte card is already
                 * over 2,147,483,647.
                 */
                private long total;

                public String getFileSystem() { return fileSystem; }
                public void setFileSystem(String fileSystem) { this.fileSystem = fileSystem; }
                public String getMountOn() { return mountOn; }
                public void setMountOn(String mountOn) { this.mountOn = mountOn; }
                public long getTotal() { return total; }
                public void setTotal(long total) { this.total = total; }
            }
        }
    }
}
