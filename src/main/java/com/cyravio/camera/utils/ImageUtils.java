/*
 * Reads image files fully into memory. imageToBase64Str reads a file in 1 KB chunks, joins them
 * into one array, passes it through Base64.encode and Base64.decode, and writes the result to a
 * new path. image2Byte returns a file's bytes collected through a ByteArrayOutputStream.
 */
package com.cyravio.camera.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {
    // 复制图片
    public static void imageToBase64Str(String paths, String newpath) throws IOException {
        // 原始图片
        InputStream is = new FileInputStream(new File(paths));
        byte[] buffer = new byte[1024];
        int len = 0;
        //图片字节模式
        List<byte[]> cachelist = new ArrayList<>();
        int sum = 0;
        while((len=is.read(buffer))!=-1){
            // Only len bytes are copied because the last read may fill just part of the 1024-byte
            // buffer.
            byte[] bs = new byte[len];
            System.arraycopy(buffer, 0, bs, 0, len);
            sum+=len;
            cachelist.add(bs);
        }
        is.close();
        byte[] img_buffer = new byte[sum];
        int j = 0;
        for (int i = 0; i < cachelist.size(); i++) {

            // j is the running offset of chunk i; chunks of 1024, 1024 and 300 bytes land at 0,
            // 1024 and 2048, filling sum = 2348.
            if(i==0){
                j=0;
            }else if(i>0){
                j+=cachelist.get(i-1).length;
            }
            System.arraycopy(cachelist.get(i), 0, img_buffer, j, cachelist.get(i).length);
        }
        //转换为base64字符串
        String base64str = Base64.encode(img_buffer);
        // 新建图片
        byte [] img_bs = Base64.decode(base64str);
        // Any existing file at newpath is overwritten.
        OutputStream os = new FileOutputStream(new File(newpath));
        os.write(img_bs, 0, img_bs.length);
        os.flush();
        os.close();
    }

    /**
     * 图片字节
     * @param img_src
     * @return 字节信息
     * @throws Exception
     */
    public static byte[] image2Byte(String img_src) throws Exception{
        InputStream is = new FileInputStream(img_src);
        //创建一个Buffer字符串
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        //每次读取的字符串长度，如果为-1，代表全部读取完毕
        int len = 0;
        //使用一个字节数组来作为缓冲区
        byte[] buffer = new byte[1024];

       while((len=is.read(buffer)) != -1){
          bytestream.write(buffer, 0, len);
       }

       // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the collected
       // bytes.
       bytestream.close();
       is.close();
       return bytestream.toByteArray();
    }
}
