// Stand-in for LitePal: a query built by LitePal.where(...), run now (find) or on the worker thread (findAsync).
package org.litepal;

import org.litepal.crud.ModelTable;
import org.litepal.crud.async.FindMultiExecutor;

import java.util.List;

public class FluentQuery {

    private final String[] mConditions;

    FluentQuery(String[] conditions) {
        mConditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return ModelTable.find(modelClass, mConditions);
    }

    public <T> FindMultiExecutor<T> findAsync(final Class<T> modelClass) {
        return new FindMultiExecutor<>(() -> find(modelClass));
    }
}
