/*
 * Declares an empty utility class with no fields or methods.
 */
package com.cyravio.camera.utils;

public class SIMCardInfo {
}
