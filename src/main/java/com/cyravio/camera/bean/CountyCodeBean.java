/*
 * Holds a list of area entries and saves or loads it with Java object serialization, each call on
 * a new background thread. A write stores a header string and then the bean. A read must take them
 * back in the same order and casts the second object to CountyCodeBean. Read results reach the
 * caller only through the SerialBack callback, which runs on the worker thread. Writes report
 * nothing back, so a caller cannot tell when one has finished.
 */
package com.cyravio.camera.bean;

import android.util.Log;

import com.cyravio.camera.utils.LogUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * 获取国家码
 */
public class CountyCodeBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = -4584891741186943051L;

    private List<AreasBean> areas;

    public List<AreasBean> getAreas() {
        return areas;
    }

    public void setAreas(List<AreasBean> areas) {
        this.areas = areas;
    }


    /**
     * Implements Serializable on its own, because writing the outer bean also writes each area in
     * the list.
     */
    public static class AreasBean implements Serializable {
        /**
         * ac : AD
         * 国家码
         * en_name : Andora
         * cn_name : 安道尔
         * code : 0
         */

        private String ac;
        private String en_name;
        private String cn_name;
        private String nc;
        private int code;

        //排序
        private String sortLetters;

        /**
         * sortLetters is not in the sample above and is filled only through its setter.
         */
        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        public String getNc() {
            return nc;
        }

        public void setNc(String nc) {
            this.nc = nc;
        }

        public String getAc() {
            return ac;
        }

        public void setAc(String ac) {
            this.ac = ac;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getEn_name() {
            return en_name;
        }

        public void setEn_name(String en_name) {
            this.en_name = en_name;
        }

        public String getCn_name() {
            return cn_name;
        }

        public void setCn_name(String cn_name) {
            this.cn_name = cn_name;
        }
    }

    /**
     * A default file name. The read and write methods take their path as a parameter and do not
     * refer to this constant.
     */
    public static final String serialName = "CountyCodeBean.out";

    /**
     * Each call starts its own thread and returns at once, before the file is written.
     */
    public static void writeSerialzable(final CountyCodeBean obj, final String filename) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(filename));
                    // The header goes in before the object. readSerialzable reads it first, so
                    // removing it here would make the reader cast the bean as a String.
                    os.writeObject("== 系列化国家码 ==");
                    os.writeObject(obj);
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i("CountyCodeBean", e.getMessage());
                }
            }
        }).start();

    }

    /**
     * Runs on a new thread. After an IOException or ClassNotFoundException it calls
     * onUnSerialBack; after a full read it calls onSerialBack. A ClassCastException from the casts
     * is not caught, so in that case no callback runs.
     */
    public static void readSerialzable(final String filename, final SerialBack back) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ObjectInputStream is = new ObjectInputStream(new FileInputStream(filename));
                    // The header is read only to advance the stream and is logged; its content is
                    // not checked.
                    String s0 = (String) is.readObject();
                    CountyCodeBean object = (CountyCodeBean) is.readObject();
                    is.close();
                    LogUtil.i("CountyCodeBean", s0);
                    LogUtil.i("CountyCodeBean", "w1:" + object);
                    back.onSerialBack(object);
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.i("CountyCodeBean", "readSerialzable | " + e.getMessage());
                    // A missing file raises an IOException subtype, so a read before any write
                    // ends here in onUnSerialBack.
                    back.onUnSerialBack();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    LogUtil.i("CountyCodeBean", "readSerialzable | " + e.getMessage());
                    back.onUnSerialBack();
                }
            }
        }).start();

    }


    /**
     * Callback for readSerialzable. Both methods run on the reading thread, not on the thread that
     * started the read.
     */
    public interface SerialBack {

        void onSerialBack(CountyCodeBean bean);

        void onUnSerialBack();

    }

}
