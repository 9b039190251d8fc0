/*
 * Runnable whose only action is to call mnts_Connect_failed on the captured play control.
 */
package com.prilalix.player;

class ConnectFailedRunnable implements Runnable {
    final PrilaLixPlayControl playControl;

    ConnectFailedRunnable(PrilaLixPlayControl prilaLixPlayControl) {
        this.playControl = prilaLixPlayControl;
    }

    public void run() {
        playControl.mnts_Connect_failed();
    }
}
