package stubs.host;

import COM.elrolix.fme.pluginbuilder.IFMEFunction;
import COM.elrolix.fme.pluginbuilder.IFMEMappingFile;
import COM.elrolix.fme.pluginbuilder.IFMEReader;
import COM.elrolix.fme.pluginbuilder.IFMEReprojectEngine;
import COM.elrolix.fme.pluginbuilder.IFMEReprojectEngineManager;
import COM.elrolix.fme.pluginbuilder.IFMEWriter;
import COM.elrolix.fmeobjects.FMEObjects;
import COM.elrolix.fmeobjects.IFMECoordSysManager;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.fmeobjects.IFMEGeometry;
import COM.elrolix.fmeobjects.IFMELogFile;
import COM.elrolix.fmeobjects.IFMESession;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the host program that loads plug-ins (not the real one, which can't be had here).
 * It does the host's part and no more: it creates the session, its log file and coordinate system
 * manager, and the mapping file; loads a reader class by name with (name, dataset) and drives it
 * (init, open, readSchema until null, read with a fresh feature until null, close); runs a function
 * class, if one is named, on each feature (initialize once, then execute with its parameters); and
 * passes each feature to a writer class, if one is named (init, open, write, close). A reprojection
 * engine manager class, if one is named, is created with the log file and asked for an engine
 * from its parameters, which moves each feature first. It prints a line per schema feature and
 * per feature.
 *
 * Usage: PluginHost READER_CLASS DATASET [-mapping FILE] [-reproject CLASS PARAMETER...]
 * [-function CLASS PARAMETER...] [-writer CLASS DATASET]
 */
public final class PluginHost {
    private final IFMESession session_;
    private final IFMELogFile logFile_;
    private final IFMECoordSysManager coordSysManager_;
    private final IFMEMappingFile mappingFile_;
    private final List<String> lines_ = new ArrayList<>();

    /** mappingFile may be null. */
    private PluginHost(String mappingFile) throws Exception {
        session_ = FMEObjects.createSession();
        session_.init(null);
        logFile_ = session_.logFile();
        coordSysManager_ = session_.coordSysManager();
        mappingFile_ = new MappingFile(mappingFile);
    }

    public static void main(String[] args) {
        try {
            run(args);
        } catch (Exception e) {
            System.exit(1);
        }
    }

    /**
     * Runs the command line and returns the lines printed for the schema features and features. A
     * wrong command line prints the usage and throws; any other failure is logged and thrown on.
     */
    public static List<String> run(String... args) throws Exception {
        String mapping = null;
        String functionClass = null;
        String writerClass = null;
        String output = null;
        String managerClass = null;
        ArrayList<String> parameters = new ArrayList<>();
        ArrayList<String> engineParameters = new ArrayList<>();
        boolean usage = args.length < 2;
        for (int i = 2; i < args.length && !usage; i++) {
            if (args[i].equals("-mapping") && i + 1 < args.length) {
                mapping = args[++i];
            } else if (args[i].equals("-writer") && i + 2 < args.length) {
                writerClass = args[++i];
                output = args[++i];
            } else if (args[i].equals("-reproject") && i + 1 < args.length) {
                managerClass = args[++i];
                while (i + 1 < args.length && !args[i + 1].startsWith("-"))
                    engineParameters.add(args[++i]);
            } else if (args[i].equals("-function") && i + 1 < args.length) {
                functionClass = args[++i];
                while (i + 1 < args.length && !args[i + 1].startsWith("-"))
                    parameters.add(args[++i]);
            } else {
                usage = true;
            }
        }
        if (usage) {
            System.err.println("usage: PluginHost READER_CLASS DATASET [-mapping FILE] [-reproject CLASS PARAMETER...]"
                + " [-function CLASS PARAMETER...] [-writer CLASS DATASET]");
            throw new IllegalArgumentException("wrong command line");
        }
        PluginHost host = new PluginHost(mapping);
        try {
            IFMEReprojectEngine engine = managerClass == null ? null : host.engine(managerClass, engineParameters);
            return host.run(args[0], args[1], engine, functionClass, parameters, writerClass, output);
        } catch (Exception e) {
            host.logFile_.logMessageString("The translation failed: " + e.getMessage(), 3);
            throw e;
        } finally {
            host.session_.dispose();
        }
    }

    /**
     * Reads dataset with the reader class and hands each feature to the function and the writer
     * (each may be null). Returns the lines printed. A function that throws on a feature is logged,
     * and that feature goes no further; any other exception aborts the plug-ins and is thrown on.
     */
    private List<String> run(String readerClass, String dataset, IFMEReprojectEngine engine, String functionClass,
        ArrayList<String> parameters, String writerClass, String output) throws Exception {
        IFMEReader reader = (IFMEReader) load(readerClass, dataset);
        IFMEWriter writer = writerClass == null ? null : (IFMEWriter) load(writerClass, output);
        IFMEFunction function = functionClass == null ? null
            : (IFMEFunction) Class.forName(functionClass).getConstructor().newInstance();
        try {
            reader.init(mappingFile_, logFile_, coordSysManager_, session_);
            reader.open(new ArrayList<>(Arrays.asList(dataset)));
            if (function != null)
                function.initialize(mappingFile_, logFile_, coordSysManager_, session_);
            if (writer != null) {
                writer.init(mappingFile_, logFile_, coordSysManager_, session_);
                // The dataset of a writer of several files is the folder it writes them into.
                if (writer.multiFileWriter())
                    new File(output).mkdirs();
                writer.open(new ArrayList<>(Arrays.asList(output)));
            }
            while (true) {
                IFMEFeature feature = session_.createFeature();
                if (reader.readSchema(feature) == null) {
                    feature.dispose();
                    break;
                }
                print("schema feature", feature);
                feature.dispose();
            }
            while (true) {
                IFMEFeature feature = session_.createFeature();
                if (reader.read(feature) == null) {
                    feature.dispose();
                    break;
                }
                if (engine != null)
                    engine.reproject(feature);
                if (execute(function, feature, parameters)) {
                    print("feature", feature);
                    if (writer != null)
                        writer.write(feature);
                }
                feature.dispose();
            }
        } catch (Exception e) {
            reader.abort();
            if (function != null)
                function.abort();
            if (writer != null)
                writer.abort();
            throw e;
        }
        reader.close();
        if (function != null)
            function.close();
        if (writer != null)
            writer.close();
        return lines_;
    }

    /** The manager's engine for the parameters; null, when it makes none, leaves features as read. */
    private IFMEReprojectEngine engine(String managerClass, ArrayList<String> parameters) throws Exception {
        IFMEReprojectEngineManager manager = (IFMEReprojectEngineManager) Class.forName(managerClass)
            .getConstructor(IFMELogFile.class).newInstance(logFile_);
        return manager.createEngine(parameters);
    }

    private static Object load(String className, String dataset) throws Exception {
        Class<?> c = Class.forName(className);
        return c.getConstructor(String.class, String.class).newInstance(c.getSimpleName(), dataset);
    }

    /** Runs the function on the feature; false, after logging, when it throws. */
    private boolean execute(IFMEFunction function, IFMEFeature feature, ArrayList<String> parameters) {
        if (function == null)
            return true;
        try {
            function.execute(feature, parameters);
            return true;
        } catch (Exception e) {
            logFile_.logMessageString(function.getClass().getSimpleName() + " failed on a feature of type "
                + feature.getFeatureType() + ": " + e.getMessage(), 2);
            return false;
        }
    }

    /** One line: the feature type, the attributes, the coordinate system, the geometry and its coordinates. */
    private void print(String what, IFMEFeature feature) throws Exception {
        StringBuilder line = new StringBuilder(what).append(' ').append(feature.getFeatureType()).append(':');
        ArrayList<?> names = new ArrayList<>();
        feature.getAllAttributeNames(names);
        for (Object name : names)
            line.append(' ').append(name).append("=\"").append(feature.getStringAttribute((String) name)).append('"');
        String coordSys = feature.getCoordSys();
        if (coordSys != null && !coordSys.isEmpty())
            line.append("; coordinate system ").append(coordSys);
        IFMEGeometry geometry = feature.getGeometry();
        if (geometry != null)
            line.append("; ").append(geometry.getClass().getSimpleName().replaceFirst("^FME", ""));
        line.append(" (geometry type ").append(feature.getGeometryType()).append(')');
        boolean threeD = feature.getDimension() == 3;
        for (int i = 0; i < feature.numCoords(); i++) {
            line.append(i == 0 ? ": " : ", ").append(feature.getXCoordinate(i)).append(' ')
                .append(feature.getYCoordinate(i));
            if (threeD)
                line.append(' ').append(feature.getZCoordinate(i));
        }
        lines_.add(line.toString());
        System.out.println(line);
    }
}
