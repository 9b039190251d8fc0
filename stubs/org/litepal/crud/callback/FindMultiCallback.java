// Stand-in for LitePal: result of findAsync, delivered on the main thread.
package org.litepal.crud.callback;

import java.util.List;

public interface FindMultiCallback<T> {

    void onFinish(List<T> list);
}
