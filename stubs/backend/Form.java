/*
 * Part of the small working replacement of the app's backend, for local runs and tests (the real
 * backend cannot be had). This file reads one request: the query string, and a body that is either
 * application/x-www-form-urlencoded (UTF-8) or multipart/form-data (text parts and file parts).
 */
package backend;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Form {

    /** One uploaded file part. */
    static final class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    final Map<String, String> query = new HashMap<String, String>();
    final Map<String, String> params = new HashMap<String, String>();
    final Map<String, Upload> files = new HashMap<String, Upload>();

    static Form parse(String rawQuery, String contentType, byte[] body) {
        Form form = new Form();
        decodeUrlEncoded(rawQuery, form.query);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            String boundary = attribute(contentType, "boundary");
            if (boundary != null) {
                form.readMultipart(body, boundary);
            }
        } else if (body.length > 0) {
            decodeUrlEncoded(new String(body, StandardCharsets.UTF_8), form.params);
        }
        return form;
    }

    /** A body parameter, or the query parameter of that name; null when neither was sent. */
    String get(String name) {
        String value = params.get(name);
        return value != null ? value : query.get(name);
    }

    /** The parameter trimmed, "" when missing. */
    String text(String name) {
        String value = get(name);
        return value == null ? "" : value.trim();
    }

    private static void decodeUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(urlDecode(name), urlDecode(value));
        }
    }

    private static String urlDecode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    /** Reads name="value" or name=value out of a header such as Content-Type or Content-Disposition. */
    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String part = piece.trim();
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String value = part.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private void readMultipart(byte[] body, String boundary) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, first, 0);
        if (at < 0) {
            return;
        }
        int partStart = at + first.length;
        while (true) {
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                return; // closing delimiter
            }
            partStart = skipLineEnd(body, partStart);
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                return;
            }
            readPart(body, partStart, next);
            partStart = next + delimiter.length;
        }
    }

    private void readPart(byte[] body, int start, int end) {
        byte[] blank = {'\r', '\n', '\r', '\n'};
        int headerEnd = indexOf(body, blank, start);
        if (headerEnd < 0 || headerEnd > end) {
            return;
        }
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String disposition = null;
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Disposition")) {
                disposition = line.substring(colon + 1);
            }
        }
        if (disposition == null) {
            return;
        }
        String name = attribute(disposition, "name");
        if (name == null) {
            return;
        }
        int contentStart = headerEnd + blank.length;
        byte[] content = new byte[Math.max(0, end - contentStart)];
        System.arraycopy(body, contentStart, content, 0, content.length);
        String fileName = attribute(disposition, "filename");
        if (fileName != null) {
            files.put(name, new Upload(fileName, content));
        } else {
            params.put(name, new String(content, StandardCharsets.UTF_8));
        }
    }

    private static int skipLineEnd(byte[] body, int at) {
        if (at < body.length && body[at] == '\r') {
            at++;
        }
        if (at < body.length && body[at] == '\n') {
            at++;
        }
        return at;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
