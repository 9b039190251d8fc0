/*
 * Runnable that reports a finished download to the play control's listener: success true, error 0,
 * progress 0 and no save path.
 */
package com.prilalix.player;

class DownloadStatusRunnable implements Runnable {
    final PrilaLixPlayControl playControl;

    DownloadStatusRunnable(PrilaLixPlayControl prilaLixPlayControl) {
        this.playControl = prilaLixPlayControl;
    }

    public void run() {
        // Nothing is reported when no listener is set.
        if (playControl.mnPlayControlLinstener != null) {
            playControl.mnPlayControlLinstener.onDownloadTaskStatus(true, 0, 0.0f, null);
        }
    }
}
