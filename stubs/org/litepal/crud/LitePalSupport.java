// Stand-in for LitePal: base of model classes; save() inserts (or updates a saved row), delete()
// removes the saved row.
package org.litepal.crud;

public class LitePalSupport {

    /** Row id once saved or loaded, 0 before. */
    long baseObjId;

    public boolean save() {
        return ModelTable.save(this);
    }

    public int delete() {
        return ModelTable.delete(this);
    }
}
