// Stand-in for the app's server (opt/service.php): reads the parameters of one request from the
// query string, a url-encoded body or a multipart body (xUtils posts files as multipart), UTF-8.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Params {
    /** An uploaded file of a multipart body. */
    static final class Part {
        String fileName;
        String contentType;
        byte[] bytes;
    }

    private final Map<String, String> values = new HashMap<>();
    final Map<String, Part> files = new HashMap<>();

    /** The value of a parameter, "" when it is missing. */
    String get(String name) {
        String v = values.get(name);
        return v == null ? "" : v;
    }

    boolean has(String name) {
        return values.containsKey(name);
    }

    static Params read(HttpExchange ex) throws IOException {
        Params p = new Params();
        p.urlEncoded(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = type == null ? null : Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type);
        if (b != null && type.toLowerCase().startsWith("multipart/") && b.find()) {
            p.multipart(body, b.group(1));
        } else if (body.length > 0 && (type == null || type.toLowerCase().contains("urlencoded"))) {
            p.urlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        return p;
    }

    private void urlEncoded(String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, blank, start);
            if (headEnd >= 0 && headEnd < next) {
                String heads = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = find(heads, "(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
                String fileName = find(heads, "(?i)filename=\"([^\"]*)\"");
                if (name != null && fileName != null) {
                    Part part = new Part();
                    part.fileName = fileName;
                    part.contentType = find(heads, "(?im)^content-type:\\s*(\\S+)");
                    part.bytes = content;
                    files.put(name, part);
                } else if (name != null) {
                    values.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String find(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
