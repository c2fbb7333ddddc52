/*
 * Stand-in for the push service, which can't be reached here: a server on loopback that takes
 * POST /gcm/send. It refuses with 401 a request without "Authorization: key=...", answers 400 to a
 * body that isn't a JSON object with "to" and "data", and otherwise answers {"message_id": N} with a
 * running count and prints the message. It delivers nothing.
 *
 * Start: java stubs/PushServer.java PORT   (0 takes a free port; the first line printed names it)
 */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PushServer {

    public static void main(String[] args) throws IOException {
        AtomicInteger count = new AtomicInteger();
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/gcm/send", exchange -> {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            Object message;
            try {
                message = new Json(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).parse();
            } catch (RuntimeException e) {
                message = null;
            }
            int status = 200;
            String answer;
            if (auth == null || !auth.startsWith("key=")) {
                status = 401;
                answer = "{\"error\": \"Authorization: key=... is missing\"}";
            } else if (!(message instanceof Map) || !((Map<?, ?>) message).containsKey("to")
                    || !(((Map<?, ?>) message).get("data") instanceof Map)) {
                status = 400;
                answer = "{\"error\": \"the body must be JSON with to and data\"}";
            } else {
                int id = count.incrementAndGet();
                answer = "{\"message_id\": " + id + "}";
                System.out.println("message " + id + " to " + ((Map<?, ?>) message).get("to")
                        + " data " + ((Map<?, ?>) message).get("data") + " Authorization " + auth);
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("PushServer listening on http://127.0.0.1:" + server.getAddress().getPort() + "/gcm/send");
    }

    /** A small JSON reader: objects become maps, arrays lists of their values, other values text. */
    static class Json {
        static final Pattern LITERAL = Pattern.compile("true|false|null|-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?");
        final String text;
        int at;

        Json(String text) {
            this.text = text;
        }

        Object parse() {
            Object value = value();
            if (skip() != text.length()) {
                throw new IllegalArgumentException("trailing text at " + at);
            }
            return value;
        }

        int skip() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                at++;
            }
            return at;
        }

        Object value() {
            char open = text.charAt(skip());
            if (open == '{' || open == '[') {
                char close = open == '{' ? '}' : ']';
                Map<String, Object> members = new LinkedHashMap<>();
                at++;
                if (text.charAt(skip()) != close) {
                    do {
                        String key = open == '{' ? string() : String.valueOf(members.size());
                        if (open == '{') {
                            expect(':');
                        }
                        members.put(key, value());
                    } while (text.charAt(skip()) == ',' && at++ > 0);
                }
                expect(close);
                return open == '{' ? members : members.values();
            }
            if (open == '"') {
                return string();
            }
            Matcher literal = LITERAL.matcher(text).region(at, text.length());
            if (!literal.lookingAt()) {
                throw new IllegalArgumentException("bad value at " + at);
            }
            at = literal.end();
            return literal.group();
        }

        String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            for (char c; (c = text.charAt(at++)) != '"'; ) {
                if (c == '\\') {
                    c = text.charAt(at++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(text.substring(at, at + 4), 16);
                        at += 4;
                    } else {
                        c = "\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(c));
                    }
                }
                out.append(c);
            }
            return out.toString();
        }

        void expect(char c) {
            if (text.charAt(skip()) != c) {
                throw new IllegalArgumentException("expected " + c + " at " + at);
            }
            at++;
        }
    }
}
