/*
 * Registers the session handlers: init, configure and updateSettings store option name/value pairs
 * as settings in the session's node, and properties are built on each call from those settings
 * plus a home folder and the version resource; log messages and logSettings print to standard
 * output; defineCoordSysFromOGCDef accepts a definition only when it has a name followed by
 * brackets and those brackets balance.
 */
package stubs.engine;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Part of the native engine stand-in: the session (settings, properties, last error), string
 * arrays, the log file and the coordinate system manager.
 */
final class Sessions {
    private static final String[] LEVELS = {"INFORM", "WARN", "ERROR", "FATAL", "STATISTIC", "STATUSREPORT"};

    private Sessions() {
    }

    static void register() {
        Engine.on("Session", "initialize", c -> {
            Engine.attach(c.self, new Node("Session").set("settings", new Node("Settings")));
            return null;
        });
        // init and configure take option name/value pairs, which become settings.
        Engine.on("Session", "init,configure", c -> {
            List<Object> options = strings(c.node(0));
            if (options.size() % 2 != 0)
                throw Engine.fail(c, c.op + " takes option name/value pairs; " + options.size() + " strings given", 1);
            for (int i = 0; i < options.size(); i += 2)
                settings(c).set((String) options.get(i), options.get(i + 1));
            return null;
        });
        Engine.on("Session", "updateSettings", c -> {
            if (c.s(0) == null || c.s(0).isEmpty())
                throw Engine.fail(c, "updateSettings needs a setting name", 1);
            settings(c).set(c.s(0), c.s(1));
            return null;
        });
        // An empty name stands for every setting; each is appended as name and value.
        Engine.on("Session", "getSettings", c -> {
            for (Map.Entry<String, Object> e : settings(c).values.entrySet())
                if (c.s(0) == null || c.s(0).isEmpty() || c.s(0).equals(e.getKey())) {
                    c.node(1).parts.add(e.getKey());
                    c.node(1).parts.add(String.valueOf(e.getValue()));
                }
            return null;
        });
        Engine.on("Session", "logSettings", c -> {
            for (Map.Entry<String, Object> e : settings(c).values.entrySet())
                if (c.s(0) == null || c.s(0).isEmpty() || c.s(0).equals(e.getKey()))
                    System.out.println("INFORM: " + e.getKey() + " " + e.getValue());
            return null;
        });
        Engine.on("Session", "getProperties", c -> {
            Node props = properties(c);
            if (!props.values.containsKey(c.s(0)))
                return false;
            c.node(1).parts.add(String.valueOf(props.get(c.s(0))));
            return true;
        });
        Engine.on("Session", "getAllProperties", c -> {
            for (Map.Entry<String, Object> e : properties(c).values.entrySet()) {
                c.node(0).parts.add(e.getKey());
                c.node(0).parts.add(String.valueOf(e.getValue()));
            }
            return true;
        });
        Engine.on("Session", "fmeHome", c -> home());
        Engine.on("Session", "fmeVersion", c -> built("version"));
        Engine.on("Session", "fmeBuildNumber", c -> Integer.parseInt(built("build")));
        Engine.on("Session", "getLastErrorMsg", c -> c.node.get("lastErrorMsg"));
        Engine.on("Session", "getLastErrorNum", c -> c.node.get("lastErrorNum"));
        Engine.on("Session", "getLastErrorStrackTrace", c -> c.node.get("lastErrorMsg") == null ? "" : "at " + c.node.get("lastErrorCall"));

        Engine.on("StringArray", "getElement", c -> {
            if (c.i(0) < 0 || c.i(0) >= c.node.parts.size())
                throw new ArrayIndexOutOfBoundsException("string array index " + c.i(0) + ", entries " + c.node.parts.size());
            return c.node.parts.get(c.i(0));
        });

        Engine.on("LogFile", "logMessageString", c -> {
            int level = c.i(1);
            System.out.println((level >= 0 && level < LEVELS.length ? LEVELS[level] : "LEVEL " + level) + ": " + c.s(0));
            return null;
        });

        // Keeps the definition under its name; a definition that is not OGC WKT is refused.
        Engine.on("CoordSysManager", "defineCoordSysFromOGCDef", c -> {
            String def = c.s(0) == null ? "" : c.s(0).trim();
            if (!def.matches("[A-Za-z_]+\\[.*\\]") || depth(def) != 0)
                throw Engine.fail(c, "Not an OGC coordinate system definition: " + def, 1);
            c.node.set(c.s(1), def);
            return null;
        });
    }

    static List<Object> strings(Node array) {
        return array == null ? new java.util.ArrayList<>() : array.parts;
    }

    private static Node settings(Call c) {
        return c.sessionNode().node("settings");
    }

    private static Node properties(Call c) throws Exception {
        Node p = new Node("Properties").set("FME_HOME", home()).set("FME_VERSION", built("version"))
            .set("FME_BUILD_NUM", built("build"));
        p.values.putAll(settings(c).values);
        return p;
    }

    private static int depth(String s) {
        int d = 0;
        for (char ch : s.toCharArray()) {
            if (ch == '[') d++;
            if (ch == ']' && --d < 0) return -1;
        }
        return d;
    }

    /** The folder on java.library.path that the engine library was loaded from. */
    private static String home() {
        for (String dir : System.getProperty("java.library.path", "").split(File.pathSeparator))
            if (new File(dir, System.mapLibraryName("fmeobjects")).exists())
                return new File(dir).getAbsolutePath();
        return "";
    }

    /** The stand-in's own version ("version") or build date as yyyyMMdd ("build"), filled in by its build. */
    private static String built(String key) throws Exception {
        java.util.Properties p = new java.util.Properties();
        try (java.io.InputStream in = Engine.class.getResourceAsStream("version.properties")) {
            p.load(in);
        }
        return p.getProperty(key);
    }
}
