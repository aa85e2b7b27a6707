package cn.sh.cares.csx;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Starts the stand-in of the outside hosts (backend.OutsideHosts: the SDK server api.example and
 * the app-distribution site www.pgyer.com, on 127.0.0.1:80 and :443) as its own process, since
 * HTTPS can't be served inside the Robolectric JVM, and stops it. The test JVM reaches it through
 * surefire's -Djdk.net.hosts.file and -Djavax.net.ssl.trustStore settings.
 */
public final class OutsideHostsRule {
    private static Process process;

    private OutsideHostsRule() {
    }

    public static synchronized void start() throws IOException {
        if (process != null) {
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "backend.OutsideHosts")
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        StringBuilder seen = new StringBuilder();
        for (String line; (line = out.readLine()) != null; ) {
            if (line.equals("ready")) {
                Thread drain = new Thread(() -> {
                    try {
                        while (out.readLine() != null) {
                            // keep the pipe empty
                        }
                    } catch (IOException ignored) {
                        // the process ended
                    }
                });
                drain.setDaemon(true);
                drain.start();
                return;
            }
            seen.append(line).append('\n');
        }
        process = null;
        throw new IOException("outside hosts stand-in did not start:\n" + seen);
    }

    public static synchronized void stop() throws InterruptedException {
        if (process != null) {
            process.destroy();
            process.waitFor();
            process = null;
        }
    }
}
