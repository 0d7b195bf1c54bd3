/*
 * Loads a text resource of key=value lines from the application's resources, choosing a
 * locale-specific file when one exists. openResource builds the path from the folder, name,
 * extension and the microedition.locale property, and it remembers the path that opened so later
 * loads reopen the same file. load reads the file line by line through readLine, which joins long
 * lines and decodes escapes. It collects each line and stores the key and value pairs in a
 * Hashtable. Any failure sets failed, after which every load returns false.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

public final class ResourceLoader {
    private Hashtable table;
    private char[] lineBuffer;
    private String resourcePath = null;
    private String basePath;
    private String extension = "";
    private String baseName;
    private boolean failed = false;

    public ResourceLoader(final String folder, final String name, final String ext) {
        extension = ext;
        baseName = name;
        // A null or blank folder gives "/", so lookups use an absolute path from the root;
        // otherwise the prefix is "/folder/".
        basePath = new StringBuffer().append('/').append(folder != null && folder.trim().length() != 0 ? new StringBuffer().append(folder).append('/').toString() : "").toString();
    }

    public final boolean load(final Vector lines) {
        if (failed) {
            return false;
        }

        InputStreamReader reader = null;

        try {
            InputStream inputStream;
            if ((inputStream = openResource()) == null) {
                return false;
            }

            reader = new InputStreamReader(inputStream);
            table = new Hashtable();
            // A fresh 300-char work buffer for readLine, released again after a successful read.
            lineBuffer = new char[300];

            String line;
            while ((line = readLine(reader)) != null) {
                if (lines != null) {
                    lines.addElement(line);
                }

                int indexOf;
                // Splits at the first '=' only, so "title=A=B" gives key "title" and value "A=B".
                // Lines with no '=', or starting with '=', are collected into lines but not stored
                // in the table.
                if ((indexOf = line.indexOf("=")) > 0) {
                    String key = line.substring(0, indexOf);
                    String value = line.substring(indexOf + 1);
                    table.put(key, value);
                }
            }

            reader.close();
            lineBuffer = null;
            return true;
        } catch (Exception e) {
            // Any exception, including one from readLine, marks the loader failed for good and
            // drops its table.
            failed = true;
            unload();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }

        }

        return false;
    }

    // Tries the full locale, then the language only, then the default resource
    private InputStream openResource() {
        if (failed) {
            return null;
        } else {
            // With folder "lang", name "text", extension "txt" and locale "en-US", this tries
            // "/lang/text_en_US.txt", then "/lang/text_en.txt", then "/lang/text.txt".
            if (resourcePath == null) {
                InputStream inputStream = null;
                String locale;
                if ((locale = System.getProperty("microedition.locale")) != null) {
                    String normalized = locale.replace('-', '_');
                    resourcePath = new StringBuffer().append(basePath).append(baseName).append("_").append(normalized).append(".").append(extension).toString();
                    InputStream stream;
                    if ((stream = this.getClass().getResourceAsStream(resourcePath)) != null) {
                        return stream;
                    }

                    int indexOf;
                    if ((indexOf = normalized.indexOf('_')) != -1) {
                        String language = normalized.substring(0, indexOf);
                        resourcePath = new StringBuffer().append(basePath).append(baseName).append("_").append(language).append(".").append(extension).toString();
                        if ((stream = this.getClass().getResourceAsStream(resourcePath)) != null) {
                            return stream;
                        }
                    }
                }

                resourcePath = new StringBuffer().append(basePath).append(baseName).append(".").append(extension).toString();
                if ((inputStream = this.getClass().getResourceAsStream(resourcePath)) == null) {
                    // Only a missing default file marks the loader failed; a missing locale file
                    // just moves on to the next candidate.
                    failed = true;
                    unload();
                    return null;
                } else {
                    return inputStream;
                }
            } else {
                // resourcePath holds the path that opened successfully, so the locale search is
                // not repeated.
                return this.getClass().getResourceAsStream(resourcePath);
            }
        }
    }

    public final void unload() {
        table = null;
        lineBuffer = null;
        // The names are cleared only when resourcePath is set, because reopening then relies on
        // resourcePath alone.
        if (resourcePath != null) {
            baseName = null;
            extension = null;
            basePath = null;
        }
    }

    // Reads one line, decoding \\uXXXX escapes
    private String readLine(final InputStreamReader inputStreamReader) throws IOException {
        int length = 0;
        StringBuffer stringBuffer = new StringBuffer();
        int ch = -1;

        // Only CR (13) ends a line. Reading also stops at a NUL char (0), at end of stream (-1),
        // or when the 300-char buffer is full. The LF of a CR LF pair starts the next line and is
        // removed by the final trim.
        while (length < lineBuffer.length && (ch = inputStreamReader.read()) > 0 && ch != 13) {
            lineBuffer[length++] = (char) ch;
        }

        readLoop:
        while (length > 0) {
            int splitIndex = -1;
            int pos = 0;

            scanLoop:
            while (true) {
                while (true) {
                    if (pos >= length) {
                        break scanLoop;
                    }

                    if (lineBuffer[pos] != '\\') {
                        stringBuffer.append(new String(lineBuffer, pos, 1));
                        ++pos;
                    } else {
                        // A backslash at 294 or later could have its six-char escape cut off by
                        // the end of the buffer. Scanning therefore stops there, and that tail is
                        // carried to the start of the next fill.
                        if (pos >= 294) {
                            splitIndex = pos;
                            break scanLoop;
                        }

                        if (lineBuffer[pos + 1] == 'u') {
                            try {
                                int code = Integer.parseInt(new String(lineBuffer, pos + 2, 4), 16);
                                pos += 6;
                                stringBuffer.append(new String(new char[]{(char) code}));
                            } catch (NumberFormatException e) {
                                stringBuffer.append(new String(lineBuffer, pos, 1));
                                ++pos;
                            }
                        } else {
                            stringBuffer.append(new String(lineBuffer, pos, 1));
                            ++pos;
                        }
                    }
                }
            }

            // Reached when the line ended neither on CR nor at end of stream, meaning the buffer
            // filled or a NUL was read. Reading continues into a cleared or carried buffer, and
            // the scanned text keeps building up in stringBuffer.
            if (ch != 13 && ch >= 0) {
                int oldLength;
                if (splitIndex != -1) {
                    oldLength = length;
                    length = 0;

                    for (int src = splitIndex; src < lineBuffer.length && src < oldLength; ++src) {
                        lineBuffer[length++] = lineBuffer[src];
                    }
                } else {
                    length = 0;
                }

                while (true) {
                    if (length >= lineBuffer.length || (ch = inputStreamReader.read()) <= 0 || ch == 13) {
                        continue readLoop;
                    }

                    lineBuffer[length++] = (char) ch;
                }
            }
            break;
        }

        // Returns null only at end of stream with nothing collected, so an empty line before the
        // end comes back as "" and callers can tell it apart from the end.
        return ch == -1 && stringBuffer.length() == 0 ? null : stringBuffer.toString().trim();
    }
}
