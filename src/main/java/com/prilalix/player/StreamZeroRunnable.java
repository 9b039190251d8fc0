/*
 * Runnable that sets the play control's stream to 0 and refreshes the stream view.
 */
package com.prilalix.player;

class StreamZeroRunnable implements Runnable {
    final PrilaLixPlayControl playControl;

    StreamZeroRunnable(PrilaLixPlayControl prilaLixPlayControl) {
        this.playControl = prilaLixPlayControl;
    }

    public void run() {
        // The shared field is written first, so the view and any later reads of mStream agree.
        this.playControl.mStream = 0;
        playControl.setStreamView( playControl.mStream);
    }
}
