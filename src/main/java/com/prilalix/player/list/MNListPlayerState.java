/*
 * Four plain constants; the enum itself holds no transition rules.
 */
package com.prilalix.player.list;

/**
 * State of a list player's live task: none, started, frames arriving, torn down.
 */
public enum MNListPlayerState {
    STOP, PREPARING, PLAYING, DESTORYED
}
