/*
 * Runnable that sets the play control's stream to 1 and refreshes the stream view.
 */
package com.prilalix.player;

class StreamOneRunnable implements Runnable {
    final PrilaLixPlayControl playControl;

    StreamOneRunnable(PrilaLixPlayControl prilaLixPlayControl) {
        this.playControl = prilaLixPlayControl;
    }

    public void run() {
        // The shared field is written first, so the view and any later reads of mStream agree.
        playControl.mStream = 1;
        playControl.setStreamView( playControl.mStream);

    }
}
