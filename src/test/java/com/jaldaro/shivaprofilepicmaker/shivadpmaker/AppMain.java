package com.jaldaro.shivaprofilepicmaker.shivadpmaker;

import configserver.ConfigServer;

import java.net.URI;
import java.nio.file.Paths;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app as Android would, with Robolectric as the device: the stand-in configuration
 * server (stubs/configserver, at the address DPMAKER_CONFIG_SERVER names), then {@link AppSession}.
 * Run with: mvn -q test-compile exec:exec@run-app
 */
public final class AppMain {
    public static void main(String[] args) throws Exception {
        int port = URI.create(System.getenv("DPMAKER_CONFIG_SERVER")).getPort();
        ConfigServer.start(port, Paths.get("stubs/configserver/config.json"), Paths.get("stubs/configserver/update.json"));
        Result r = new JUnitCore().run(AppSession.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
