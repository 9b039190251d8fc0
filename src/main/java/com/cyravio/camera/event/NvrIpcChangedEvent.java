/*
 * Empty marker event; its type alone is the signal, with no data.
 */
package com.cyravio.camera.event;

public class NvrIpcChangedEvent {
}
