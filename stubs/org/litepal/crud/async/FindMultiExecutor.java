// Stand-in for LitePal: handle of findAsync.
package org.litepal.crud.async;

import org.litepal.crud.callback.FindMultiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FindMultiExecutor<T> extends AsyncExecutor<List<T>, FindMultiCallback<T>> {

    public FindMultiExecutor(Callable<List<T>> work) {
        super(work, new ArrayList<T>());
    }

    /**
     * Unlike LitePal, where the query starts only when listen is called, here it already runs from
     * construction.
     */
    public void listen(FindMultiCallback<T> callback) {
        setCallback(callback);
    }

    @Override
    void onFinish(FindMultiCallback<T> callback, List<T> result) {
        callback.onFinish(result);
    }
}
