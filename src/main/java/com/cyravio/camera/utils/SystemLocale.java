/*
 * Holds locale, storage and network helpers. getSystemLanguage formats the default locale as
 * language-country. setFilePath logs the storage path, turns on SDK log writing and clears old
 * images and videos. isNetworkAvailable checks the active connection and records in
 * Constants.netWakeType whether it is Wi-Fi or mobile.
 */
package com.cyravio.camera.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;

import java.util.Locale;

public class SystemLocale {

	public static String CN = "cn"; //中文
	public static String US = "us"; //英语


	public static String getSystemLanguage(){
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		String country = locale.getCountry();
		// A Chinese mainland locale gives "zh-CN". A locale without a country gives something like
		// "en-".
		return language+"-"+country;
	}

	@SuppressWarnings("unused")
	public static void setFilePath(Context context) {

		// With a null context nothing runs, including the log setup and the cleanup steps below.
		if (context==null) {
			return;
		}
		// The mounted check only decides which path gets logged.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String logPath = context.getExternalFilesDir("PrilaLix").getAbsolutePath()+"/";
			LogUtil.i("SystemLocale", "getExternalFilesDir getAbsolutePath===>"+logPath);

		}else{
			LogUtil.i("SystemLocale", "getDataDirectory path===>"+context.getFilesDir().getAbsolutePath());
		}

		String appPullPic = BaseApplication.getContext().getString(R.string.app_loading_pic);
		String appPullVideo = BaseApplication.getContext().getString(R.string.app_loading_video);


		BaseApplication.getInstance().startWriteSdkLog(true); //开启sdk日志写入
		FileUtil.checkFileByTime(LocalStorageUtils.getUnencryptedImageDir(),6); //按时间清理未加密图片目录
		// 259,200,000 ms equals 3 days.
		FileUtil.deleteExpiredFile(LocalStorageUtils.getTimeMachineTempImageDir(), 259200000L); //app客户端删除TempImages中超过3天的文件
		// The 30L keeps the product in long. The value 2,592,000,000 ms (30 days) would overflow
		// an int, whose maximum is 2,147,483,647.
		FileUtil.deleteExpiredFile(LocalStorageUtils.getTimeMachineResultMp4Dir(), 30L * 24 * 3600 * 1000); //app客户端清理Mp4目录中的过期文件
		FileUtil.delTimeMachineTempFile(LocalStorageUtils.getTimeMachineTempMp4Dir()); //app客户端清理TempMp4中的临时文件

	}


	public static boolean isNetworkAvailable(Context context){
		// Any exception thrown while querying the connection is reported as no network.
		try{
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity == null) return false;
			
			NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();	
			if (activeNetInfo == null || !activeNetInfo.isConnected())
				return false;
			
			//WIFI唤醒
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)
			{
				// Constants.netWakeType is only written when true is returned. Other connection
				// types return false and leave it unchanged.
				Constants.netWakeType = ConnectivityManager.TYPE_WIFI;
				return true;				
			}
			
			//移动网络
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE)
			{
				Constants.netWakeType = ConnectivityManager.TYPE_MOBILE;
				return true;				
			}
			
			return false;
		}catch(Exception e){
			return false;
		}
	}

	
}
