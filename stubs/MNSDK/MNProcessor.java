// Stand-in for the camera maker's native SDK (a device and its SDK cannot be had here): plain, in memory.
package MNSDK;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The faces registered with one processor; MNJni delivers its callbacks to {@link #faces}. */
abstract class MNProcessor<T> {
    final List<T> faces = new CopyOnWriteArrayList<>();

    public void register(T face) {
        if (face != null && !faces.contains(face)) {
            faces.add(face);
        }
    }

    public void unregister(T face) {
        faces.remove(face);
    }
}
