/*
 * Android activity whose empty body inherits all its behavior from Capacitor's BridgeActivity.
 */
package com.solrilor.app;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}
