/*
 * Event with one package-private message string and only the default constructor.
 */
package com.cyravio.camera.event;

public class ShareDevSucEvent {

    String msg;
}
