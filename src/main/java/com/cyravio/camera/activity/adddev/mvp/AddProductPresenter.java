/*
 * Presenter that loads the product list; unAttachView comes from IBasePresenter.
 */
package com.cyravio.camera.activity.adddev.mvp;

import com.cyravio.camera.base.IBasePresenter;

/**
 * Loads the list of product types that can be added.
 */
public interface AddProductPresenter extends IBasePresenter {
    void getProductListAction();
}
