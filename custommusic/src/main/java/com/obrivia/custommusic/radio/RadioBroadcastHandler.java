/*
 * Declares an empty class with no fields or methods.
 */
package com.obrivia.custommusic.radio;

public class RadioBroadcastHandler {
}
