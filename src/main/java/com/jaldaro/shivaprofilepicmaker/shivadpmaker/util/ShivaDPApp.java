/*
 * Application subclass with no members of its own, so it behaves as the base Application.
 */
package com.jaldaro.shivaprofilepicmaker.shivadpmaker.util;

import android.app.Application;

public class ShivaDPApp extends Application {

}
