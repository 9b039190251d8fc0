/*
 * Single-method callback; onlyId ties a notification back to the item that started the download.
 */
package com.prilalix.decrypt;

/**
 * Told by EncryptedManager when an encrypted download (picture or video) of the given id has been
 * handled: url is the local decrypted file, status the result.
 */
public interface EncryptedLinstener {
    void onEncryptedDataNotify(String onlyId, String url, int status);
}
