/*
 * Keeps a list of activities in the order they were added and finds, finishes or drops them by
 * fully qualified class name. Finishing through isNeedFinishActivity or isNeedFinishActivitys also
 * removes the entry, while finishAllActivity leaves the list as it is. AppExit ties this to
 * shutdown: when a home or login instance exists, it starts native uninit on a new thread,
 * finishes every tracked activity plus the home and info singletons, and exits the process.
 */
package com.cyravio.camera.base;

import MNSDK.MNJni;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.activity.enter.LoginActivity;
import com.cyravio.camera.activity.personal.InfoActivity;
import com.cyravio.camera.utils.LogUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CropActivityStack {

	/**
	 * Public and unsynchronized; its last element is what getLastActivity and isLastActivity read.
	 */
	public LinkedList<Activity> activityList = null;

	public CropActivityStack() {
		activityList = new LinkedList<Activity>();
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}
	
	public Activity getLastActivity(){
		// LinkedList.getLast throws NoSuchElementException when the list is empty, so
		// isLastActivity needs at least one entry.
		return activityList.getLast();
	}
	
	public boolean isLastActivity(String activityName){
		Activity ac = getLastActivity();
		if(activityName!=null && activityName.equals(ac.getClass().getName())){
			return true;
		}
		return false;
	}
	
	public void removeActivity(Activity activity){
		if(activity!=null && activityList.contains(activity)){
			// remove drops only the first occurrence, so an activity added twice stays in the list
			// once.
			activityList.remove(activity);
		}		
	}
	
	public void isNeedFinishActivity(String activityName){
		if(activityName!=null){
			for (Activity activity : activityList) {
				if(activity.getClass().getName().equals(activityName)){
					// The break right after removing keeps the for-each from advancing over the
					// changed list, which would throw ConcurrentModificationException. Only the
					// first matching activity is finished.
					activityList.remove(activity);
					activity.finish();
					break;
				}
			}
		}		
	}
	public void isNeedFinishActivitys(List<String> activityNames){
		if(activityNames!=null && activityNames.size()>0){
			// For each name, at most one matching activity is removed and finished, with the same
			// break rule as above.
			for(int i=0; i<activityNames.size();i++){
				for (Activity a : activityList) {
					if(a.getClass().getName().equals(activityNames.get(i))){
						activityList.remove(a);
						a.finish();
						break;
					}
				}
			}
			
		}		
	}
	/**
	 * 判断 Activity 是否在栈中
	 */
	public boolean isActivityRunning(String activityName){
		if(activityName!=null){
			for (Activity activity : activityList) {
				if(activity.getClass().getName().equals(activityName)){
					return true;
				}
			}
		}
		return false;
	}
	
	public void removeAllActivity(){
		Iterator<Activity> iterator = activityList.iterator();
		while (iterator.hasNext()) {
			Activity a = iterator.next();
			if(a!=null){
				// Removing through the iterator lets the list shrink during the walk. Null entries
				// are skipped and stay, and nothing is finished.
				iterator.remove();
			}
			
		}
	}
	
	public void finishAllActivity(){
		// Finishes without removing, so the list still holds these activities afterward.
		for (Activity a : activityList) {
			if(a!=null){
				a.finish();
			}
			
		}
	}
	public void finishAllActivityM(){
		for (Activity a : activityList) {
			if(a!=null){
				a.finish();
			}
			
		}
		// These two singletons are finished even if they were never added to the list.
		if(InfoActivity.instance!=null) {
            InfoActivity.instance.finish();
        }
		if(HomeActivity.getInstance()!=null){
			HomeActivity.getInstance().finish();
		}
	}

    public static boolean isMainActivityTop(Context context, String activityName) {
        ActivityManager mActivityManager = (ActivityManager) context
                .getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Reads only the first running task and compares its top activity's class name with the
        // given name.
        ActivityManager.RunningTaskInfo info = mActivityManager.getRunningTasks(1).get(0);
        String topActivity = info.topActivity.getClassName();
        if (topActivity.equals(activityName)) {
            return true;
        } else {
            return false;
        }
    }
	
	/**
	 * 退出应用关闭服务
	 */
	 public  void AppExit() {
		try {
            LogUtil.WriteLog("BaseApplication", "" , "....AppExit...");
			if (HomeActivity.getInstance() != null || LoginActivity.getInstance()!=null) {
                LogUtil.WriteLog("BaseApplication", "" , "....APP 要死啦,还有一口气 AppExit  1111111 ========...");

				// Native uninit runs on its own thread, so the finishing and exit below do not
				// wait for it.
				new Thread(){
					public void run(){
						MNJni.UnInit();
					}
				}.start();
				finishAllActivityM();
                LogUtil.WriteLog("BaseApplication", "" , "....APP  杀死进程了  ========...");
				System.exit(0);
				Process.killProcess(Process.myPid()); 
			} else {
                LogUtil.WriteLog("BaseApplication", "" , " HomeActivity== null =>进......");
			}
		} catch (Exception e2) {
			// Any exception on the way exits with status 1 instead of 0.
			System.exit(1);
		}
	} 
}
