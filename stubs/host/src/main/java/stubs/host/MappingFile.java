package stubs.host;

import COM.elrolix.fme.pluginbuilder.IFMEMappingFile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's mapping file (not the real one): the "KEYWORD value" lines of an
 * optional small text file. The first line of a keyword counts; its value is the rest of the line.
 */
final class MappingFile implements IFMEMappingFile {
    private final Map<String, String> values_ = new HashMap<>();

    /** path may be null: then the mapping file holds nothing. */
    MappingFile(String path) throws IOException {
        if (path == null)
            return;
        for (String line : Files.readAllLines(Paths.get(path))) {
            String[] keywordValue = line.trim().split("\\s+", 2);
            if (!keywordValue[0].isEmpty())
                values_.putIfAbsent(keywordValue[0], keywordValue.length > 1 ? keywordValue[1] : "");
        }
    }

    public String fetchString(String keyword) {
        return values_.get(keyword);
    }
}
