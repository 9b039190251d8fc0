// Stand-in for LitePal: a query built by LitePal.where(...), run now (find) or on the worker thread (findAsync).
package org.litepal;

import org.litepal.crud.ModelTable;
import org.litepal.crud.async.FindMultiExecutor;

import java.util.List;

public class FluentQuery {

    private final String[] mConditions;
    private String mOrder = "id";

    FluentQuery(String[] conditions) {
        mConditions = conditions;
    }

    /** A column name, as in an ORDER BY clause; rows come in saving order without it. */
    public FluentQuery order(String column) {
        mOrder = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return ModelTable.find(modelClass, mConditions, mOrder);
    }

    public <T> FindMultiExecutor<T> findAsync(final Class<T> modelClass) {
        return new FindMultiExecutor<>(() -> find(modelClass));
    }
}
