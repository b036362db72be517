package stubs.engine;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the native engine stand-in: the session's services. Feature vectors on disk (a list of
 * features kept in memory); transporters (an in-process channel per port number or service name,
 * on this machine only, features crossing as copies); the workspace runner; the transformer
 * manager and its transformers, which pass their input through. The session's other factories
 * need no more than the generic rules.
 *
 * A workspace is a text file whose published parameters are its lines
 *     PARAMETER name type optional|required "label" value...
 * (a token with spaces is written in double quotes; the values, possibly none, are the
 * parameter's values). The stand-in can't run a workspace: run and runWithParameters check the
 * parameters they would run with, the file's values overridden by the name/value pairs given.
 * promptRun can show no prompt here, so it does what run does.
 */
final class Services {
    private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");
    /** Open channels by "port N" and "service NAME". */
    private static final Map<String, Node> channels_ = new HashMap<>();

    private Services() {
    }

    static void register() {
        // The vector's parts are its features. append keeps the node of the feature, whose wrapper
        // is then let go; insertAt keeps a copy, as the caller keeps its feature.
        Engine.on("FeatureVectorOnDisk", "getAt", c -> c.node.parts.get(index(c, 0)));
        Engine.on("FeatureVectorOnDisk", "remove", c -> c.node.parts.remove(index(c, 0)));
        Engine.act("FeatureVectorOnDisk", "insertAt", c -> c.node.parts.add(index(c, 1), c.node(1).copy()));
        Engine.act("FeatureVectorOnDisk", "clear", c -> c.node.parts.clear());

        Engine.on("TransporterManager", "createTransporterServerByPort", c -> server(c, null, c.i(0)));
        Engine.on("TransporterManager", "createTransporterServerByServiceName", c -> server(c, c.s(0), 0));
        Engine.on("TransporterManager", "createTransporterClientByPort", c -> client(c, c.s(0), "port " + c.i(1)));
        Engine.on("TransporterManager", "createTransporterClientByServiceName",
            c -> client(c, c.s(0), "service " + c.s(1)));
        // Each side sends into its own queue of the channel and receives from the other side's.
        Engine.act("Transporter", "sendFeature", c -> {
            Node out = queue(c, true);
            if (out.flag("ended"))
                throw Engine.fail(c, "sendFeature after the end of data was sent", 1);
            out.parts.add(c.node(0).copy());
        });
        Engine.act("Transporter", "sendEndDataSignal", c -> queue(c, true).set("ended", true));
        Engine.on("Transporter", "more", c -> !queue(c, false).parts.isEmpty());
        Engine.act("Transporter", "getFeature", c -> {
            Node in = queue(c, false);
            if (in.parts.isEmpty())
                throw Engine.fail(c, "getFeature with no feature received", 1);
            Engine.fill(c.arg(0), in.parts.remove(0));
        });
        Engine.on("Transporter", "getPortNumber", c -> c.node.node("channel").get("port"));
        // Deleting a server closes its channel, which frees its port and service name.
        Engine.act("Transporter", "delete", c -> {
            Node channel = c.node.node("channel");
            if (c.node.flag("server"))
                channels_.values().removeIf(ch -> ch == channel);
            Engine.drop(Engine.handleOf(c.self));
        });

        Engine.act("WorkspaceRunner", "run,promptRun", c -> run(c, new ArrayList<>()));
        Engine.act("WorkspaceRunner", "runWithParameters", c -> run(c, Sessions.strings(c.node(1))));
        Engine.act("WorkspaceRunner", "getPublishedParamNames", c -> c.node(1).parts.addAll(workspace(c).keySet()));
        Engine.on("WorkspaceRunner", "getParamType", c -> parameter(c).get(1));
        Engine.on("WorkspaceRunner", "getParamOptional", c -> parameter(c).get(2).equals("optional"));
        Engine.on("WorkspaceRunner", "getParamLabel", c -> parameter(c).get(3));
        Engine.act("WorkspaceRunner", "getParamValues", c -> {
            List<String> p = parameter(c);
            c.node(2).parts.addAll(p.subList(4, p.size()));
        });

        // A transformer of any name; none for an empty name.
        Engine.on("TransformerManager", "createTransformer",
            c -> c.s(0) == null || c.s(0).isEmpty() ? null : new Node("Transformer").set("name", c.s(0)));
        // The groups getters list the groups that the input or output setters named.
        Engine.on("Transformer", "setInputFeatureTypeName,setInputFeatureTypeNames,setInputAttributeNames,"
            + "setInputSchema,setInputSchemas", c -> {
                groups(c, "inputs").set(c.s(0), Engine.value(c.arg(1)));
                passThrough(c);
                return true;
            });
        Engine.on("Transformer", "setOutputFeatureTypeName", c -> {
            groups(c, "outputs").set(c.s(0), c.s(1));
            return true;
        });
        // Each answers whether there are any such groups.
        Engine.on("Transformer", "getInputGroups", c -> c.node(0).parts.addAll(groups(c, "inputs").values.keySet()));
        Engine.on("Transformer", "getOutputGroups", c -> c.node(0).parts.addAll(groups(c, "outputs").values.keySet()));
        // An output group named by setOutputFeatureTypeName has that feature type and the attributes
        // passed through; a group never named has no schema.
        Engine.on("Transformer", "getOutputSchema,getOutputAttributeNames", c -> {
            Object type = groups(c, "outputs").get(c.s(0));
            if (type == null)
                return false;
            Node schema = Features.newFeature().set("featureType", type);
            Features.attributes(schema).values.putAll(groups(c, "passed").values);
            Engine.fill(c.arg(1), c.op.equals("getOutputSchema") ? schema : new ArrayList<>(groups(c, "passed").values.keySet()));
            return true;
        });
        Engine.on("Transformer", "isValid", c -> !groups(c, "inputs").values.isEmpty() && !groups(c, "outputs").values.isEmpty());
    }

    /** Argument 0 as an index into self's parts; extra is 1 where it may be one past the last, to insert there. */
    private static int index(Call c, int extra) {
        if (c.i(0) < 0 || c.i(0) >= c.node.parts.size() + extra)
            throw new ArrayIndexOutOfBoundsException("index " + c.i(0) + ", entries " + c.node.parts.size());
        return c.i(0);
    }

    /** A new server on a new channel under its port (a free one for 0) and service name if any. */
    private static Node server(Call c, String service, int port) {
        if (port < 0 || port > 65535 || channels_.containsKey("port " + port))
            throw Engine.fail(c, "Port " + port + " is not free", 1);
        if (service != null && (service.isEmpty() || channels_.containsKey("service " + service)))
            throw Engine.fail(c, "Service name '" + service + "' is not free", 1);
        for (int p = 1024; port == 0; p++)
            if (!channels_.containsKey("port " + p))
                port = p;
        Node channel = new Node("Channel").set("port", port).set("server", new Node("Queue"))
            .set("client", new Node("Queue"));
        channels_.put("port " + port, channel);
        if (service != null)
            channels_.put("service " + service, channel);
        return new Node("Transporter").set("channel", channel).set("server", true);
    }

    /** A new client on the channel of a server on this machine. */
    private static Node client(Call c, String host, String key) throws Exception {
        if (!"localhost".equals(host) && !"127.0.0.1".equals(host)
            && !InetAddress.getLocalHost().getHostName().equalsIgnoreCase(host))
            throw Engine.fail(c, "Host '" + host + "' is not this machine", 1);
        if (!channels_.containsKey(key))
            throw Engine.fail(c, "No server on " + key, 1);
        return new Node("Transporter").set("channel", channels_.get(key)).set("server", false);
    }

    /** Self's own queue (the one it sends into) or its peer's (the one it receives from). */
    private static Node queue(Call c, boolean own) {
        return c.node.node("channel").node(c.node.flag("server") == own ? "server" : "client");
    }

    /** The published parameters of the workspace file of argument 0: name to line tokens. */
    private static Map<String, List<String>> workspace(Call c) throws Exception {
        File f = new File(c.s(0));
        if (!f.isFile())
            throw Engine.fail(c, "Workspace '" + c.s(0) + "' does not exist", 1);
        Map<String, List<String>> params = new LinkedHashMap<>();
        for (String line : Files.readAllLines(f.toPath())) {
            List<String> t = new ArrayList<>();
            for (Matcher m = TOKEN.matcher(line); m.find();)
                t.add(m.group(1) != null ? m.group(1) : m.group(2));
            if (t.isEmpty() || !t.get(0).equals("PARAMETER"))
                continue;
            if (t.size() < 5)
                throw Engine.fail(c, "Workspace '" + c.s(0) + "': not a parameter line: " + line, 1);
            params.put(t.get(1), t.subList(1, t.size()));
        }
        return params;
    }

    /** The tokens (name, type, optional, label, values) of the parameter named by argument 1. */
    private static List<String> parameter(Call c) throws Exception {
        List<String> p = workspace(c).get(c.s(1));
        if (p == null)
            throw Engine.fail(c, "Workspace '" + c.s(0) + "' publishes no parameter " + c.s(1), 1);
        return p;
    }

    /** Checks that given is name/value pairs and that every required parameter has a value. */
    private static void run(Call c, List<Object> given) throws Exception {
        if (given.size() % 2 != 0)
            throw Engine.fail(c, c.op + " takes parameter name/value pairs; " + given.size() + " strings given", 1);
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < given.size(); i += 2)
            names.add(given.get(i));
        for (List<String> p : workspace(c).values())
            if (!p.get(2).equals("optional") && p.size() == 4 && !names.contains(p.get(0)))
                throw Engine.fail(c, "Workspace '" + c.s(0) + "' needs a value for parameter " + p.get(0), 1);
    }

    /**
     * Adds the attributes of the input schemas, or the input attribute names (with empty values),
     * that the call sets to those that self passes through.
     */
    private static void passThrough(Call c) {
        Node passed = groups(c, "passed");
        List<Object> schemas = c.op.equals("setInputSchema") ? List.of(c.node(1))
            : c.op.equals("setInputSchemas") ? c.node(1).parts : List.of();
        for (Object f : schemas)
            passed.values.putAll(Features.attributes((Node) f).copy().values);
        if (c.op.equals("setInputAttributeNames"))
            for (Object name : c.node(1).parts)
                passed.values.putIfAbsent((String) name, "");
    }

    /** Self's node of input or output groups, or of the attributes passed through. */
    private static Node groups(Call c, String side) {
        if (c.node.node(side) == null)
            c.node.set(side, new Node("Groups"));
        return c.node.node(side);
    }
}
