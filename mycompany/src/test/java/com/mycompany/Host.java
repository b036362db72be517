package com.mycompany;

import stubs.host.PluginHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

/**
 * Runs the host stand-in on a command line, as the README does, keeping all it printed (the log
 * included) in printed.
 */
public final class Host {
    public static String printed = "";

    private Host() {
    }

    public static List<String> run(String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            return PluginHost.run(args);
        } finally {
            System.setOut(out);
            printed = buffer.toString("UTF-8");
        }
    }
}
