/*
 * Callbacks from MyListAdapter: a chosen account arrives as its UserData, a removed one as its
 * list position.
 */
package com.cyravio.camera.modules.login.adapter;

import com.cyravio.camera.modules.login.models.UserDatas;

/**
 * Choices in the list of saved sign-in accounts.
 */
public interface OnItemClickListener {
    void onItemClick(UserDatas.UserData userData);

    void onDeleteClick(int position);
}
