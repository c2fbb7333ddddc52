/*
 * Stand-in for the push service: takes POST /gcm/send on loopback, answers 401 without
 * "Authorization: key=...", 400 to a body that isn't JSON with "to" and a "data" object, else
 * {"message_id": N}, and prints the message. Start: java stubs/PushServer.java PORT (0: any port)
 */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PushServer {

    static int count;

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/gcm/send", exchange -> {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            Json body = new Json(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Object message;
            try {
                message = body.value();
                if (!body.text.substring(body.at).isBlank()) {
                    message = "not JSON";
                }
            } catch (RuntimeException e) {
                message = "not JSON";
            }
            Map<?, ?> fields = message instanceof Map ? (Map<?, ?>) message : Map.of();
            int status = 200;
            String answer;
            // Only the key= prefix is checked here, whereas the real push service also answers 401
            // to a key it does not recognise.
            if (auth == null || !auth.startsWith("key=")) {
                status = 401;
                answer = "{\"error\": \"no key\"}";
            } else if (!fields.containsKey("to") || !(fields.get("data") instanceof Map)) {
                status = 400;
                answer = "{\"error\": \"no to and data\"}";
            } else {
                // This reply holds only message_id, whereas the real legacy send endpoint wraps it
                // in a results array alongside success and failure counts.
                answer = "{\"message_id\": " + ++count + "}";
                System.out.println("message " + count + " to " + fields.get("to") + " data " + fields.get("data")
                        + " Authorization " + auth);
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("PushServer listening on http://127.0.0.1:" + server.getAddress().getPort() + "/gcm/send");
    }

    /** A small JSON reader: objects and arrays become maps, other values their text less escapes. */
    static class Json {
        static final Pattern STRING = Pattern.compile("\"((\\\\.|[^\"\\\\])*)\"");
        static final Pattern LITERAL = Pattern.compile("true|false|null|-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?");
        final String text;
        int at;

        Json(String text) {
            this.text = text;
        }

        char peek() {
            while (Character.isWhitespace(text.charAt(at))) {
                at++;
            }
            return text.charAt(at);
        }

        Object value() {
            char open = peek();
            if (open == '{' || open == '[') {
                char close = open == '{' ? '}' : ']';
                Map<String, Object> members = new LinkedHashMap<>();
                at++;
                while (peek() != close) {
                    if (!members.isEmpty()) {
                        expect(',');
                    }
                    String key = String.valueOf(members.size());
                    if (open == '{') {
                        key = token(STRING, 1);
                        expect(':');
                    }
                    members.put(key, value());
                }
                at++;
                return members;
            }
            return open == '"' ? token(STRING, 1).replaceAll("\\\\(.)", "$1") : token(LITERAL, 0);
        }

        String token(Pattern pattern, int group) {
            peek();
            Matcher matcher = pattern.matcher(text).region(at, text.length());
            if (!matcher.lookingAt()) {
                throw new IllegalArgumentException("not JSON at " + at);
            }
            at = matcher.end();
            return matcher.group(group);
        }

        void expect(char c) {
            if (peek() != c) {
                throw new IllegalArgumentException("expected " + c + " at " + at);
            }
            at++;
        }
    }
}
