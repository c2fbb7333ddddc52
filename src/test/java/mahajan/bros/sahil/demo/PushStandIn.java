/*
 * Starts the push stub as a child JVM on any free port, copies its standard output line by line
 * into a queue on a background thread, and publishes the URL it announces as the push.url system
 * property; close stops the child.
 */
package mahajan.bros.sahil.demo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

class PushStandIn implements AutoCloseable {

    final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
    final Process process;
    final String url;

    PushStandIn() throws Exception {
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/PushServer.java", "0").start();
        new Thread(() -> new BufferedReader(new InputStreamReader(process.getInputStream())).lines().forEach(lines::add)).start();
        url = nextLine().replaceFirst(".* ", "");
        System.setProperty("push.url", url);
    }

    String nextLine() throws InterruptedException {
        return lines.poll(30, TimeUnit.SECONDS);
    }

    @Override
    public void close() {
        process.destroy();
    }
}
