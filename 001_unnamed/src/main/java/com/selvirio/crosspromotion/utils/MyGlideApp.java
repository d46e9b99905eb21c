/*
 * An empty subclass that takes all its behaviour from BaseAppModule.
 */
package com.selvirio.crosspromotion.utils;

import appmodule.BaseAppModule;

public class MyGlideApp extends BaseAppModule {
}
