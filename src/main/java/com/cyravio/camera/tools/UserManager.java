/*
 * Singleton that keeps saved login accounts. It reloads them from the UserDatas serialized store
 * on every read or update and writes the whole list back after a change.
 */
package com.cyravio.camera.tools;

import com.cyravio.camera.modules.login.models.UserDatas;
import com.cyravio.camera.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UserManager {
    private String TAG = getClass().getSimpleName();
    private List<UserDatas.UserData> mUserList = new ArrayList<>();
    private UserDatas userDatas;

    private UserManager() {

    }
    private static class Factory {
        private static UserManager INSTANCE = new UserManager();
    }

    public static UserManager getInstance() {
        return Factory.INSTANCE;
    }

    /**
     * Throws away the in-memory list and reloads it; if nothing is stored, a new UserDatas is
     * created so insertUser always has an object to write.
     */
    private void refresh(){
        mUserList.clear();
        userDatas = UserDatas.readSerializableObject();
        if(userDatas == null || userDatas.getUserDatas() == null){
            userDatas = new UserDatas();
        }else {
            mUserList.addAll(userDatas.getUserDatas());
        }
    }

    /**
     * Returns the internal list itself, which the next getUsers or updataUser call clears and
     * refills.
     */
    public List<UserDatas.UserData> getUsers(){
        refresh();
        return mUserList;
    }

    /**
     * Must reload first, because insertUser writes the userDatas that refresh sets. A known user
     * with the same password writes nothing; a known user with a new password is removed and
     * appended, which moves it to the end; an unknown user is appended.
     */
    public void updataUser(String user, String password){
        refresh() ;
        if(mUserList.size() == 0){
            LogUtil.i(TAG,"第一个缓存账号 return");
            insertUser(user, password);
            return;
        }
        for(int i = 0; i < mUserList.size(); i++){
            UserDatas.UserData userData = mUserList.get(i);
            if(user.equals(userData.userName)){
                if(password.equals(userData.password)){
                    LogUtil.i(TAG,"已经缓存的账号密码， return");
                    return;
                }
                LogUtil.i(TAG,"修改了密码，重新缓存该账号 return");
                mUserList.remove(i);
                insertUser(user, password);
                return;
            }
        }
        insertUser(user, password);
    }

    private void insertUser(String user, String password){
        try {
            UserDatas.UserData userData = new UserDatas.UserData();
            userData.userName = user;
            userData.password = password;
            mUserList.add(userData);
            userDatas.setUserDatas(mUserList);
            UserDatas.writeSerializableObject(userDatas);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
