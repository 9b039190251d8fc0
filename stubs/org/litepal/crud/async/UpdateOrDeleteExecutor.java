// Stand-in for LitePal: handle of an async update or delete.
package org.litepal.crud.async;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.concurrent.Callable;

public class UpdateOrDeleteExecutor extends AsyncExecutor<Integer, UpdateOrDeleteCallback> {

    public UpdateOrDeleteExecutor(Callable<Integer> work) {
        super(work, 0);
    }

    /**
     * LitePal starts the work only here; this stub starts it at construction.
     */
    public void listen(UpdateOrDeleteCallback callback) {
        setCallback(callback);
    }

    @Override
    void onFinish(UpdateOrDeleteCallback callback, Integer result) {
        callback.onFinish(result);
    }
}
