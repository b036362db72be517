package com.mycompany.myformat.tfs_common;

import java.io.EOFException;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;

/**
 * Reads the lines of a TFS file for FeatureReader.
 */
public final class FeatureParser{

    /**
     * Returns the next line without its surrounding whitespace. There is no line past the end of
     * the file, so it throws there; a caller looking for a closing tag stops at that point. With no
     * file, which is what FeatureReader holds after refusing a dataset, the line is empty.
     */
    public String readLine(LineNumberReader file) throws IOException{
        if (file == null)
            return "";
        String line = file.readLine();
        if (line == null)
            throw new EOFException("Unexpected end of file after line " + file.getLineNumber() + ".");
        return line.trim();
    }

    /**
     * Splits the next line into tokens separated by whitespace. A token in double quotes may hold
     * whitespace, and a doubled quote inside it stands for one quote; the quotes are not part of
     * the token. A blank line, the end of the file and no file give an empty list.
     * Example: name "Main ""A"" St" gives [name, Main "A" St].
     */
    public ArrayList<String> tokenizeLineFromFile(LineNumberReader file) throws IOException{
        ArrayList<String> tokens = new ArrayList<String>();
        String line = file == null ? null : file.readLine();
        if (line == null)
            return tokens;

        int i = 0;
        int n = line.length();
        while (i < n)
        {
            if (Character.isWhitespace(line.charAt(i)))
            {
                i++;
                continue;
            }
            StringBuilder token = new StringBuilder();
            if (line.charAt(i) == '"')
            {
                i++;
                // An unclosed quote runs to the end of the line.
                while (i < n)
                {
                    char c = line.charAt(i++);
                    if (c != '"')
                        token.append(c);
                    else if (i < n && line.charAt(i) == '"')
                        token.append(line.charAt(i++));
                    else
                        break;
                }
            }
            else
            {
                while (i < n && !Character.isWhitespace(line.charAt(i)))
                    token.append(line.charAt(i++));
            }
            tokens.add(token.toString());
        }
        return tokens;
    }
}
