/*
 * Stand-in for the phone (not a real device): the start command's entry. It starts the stub web
 * service, switches the Phone on under Robolectric, launches the app and then runs the commands
 * of the file named on the command line, or of standard input, printing the screen after each.
 * Start: bash stubs/device/run.sh [commands-file]
 */
package stubs.device;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {

    public static void main(String[] args) {
        System.setProperty("device.commands", args.length > 0 ? args[0] : "-");
        Result result = JUnitCore.runClasses(Device.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String commands = System.getProperty("device.commands", "-");
        ApiServer server = new ApiServer(ApiServer.SEED).start(ApiServer.PORT);
        try (BufferedReader in = commands.equals("-") ? new BufferedReader(new InputStreamReader(System.in))
                : Files.newBufferedReader(Paths.get(commands))) {
            Phone phone = new Phone();
            phone.launch();
            System.out.print(phone.screen());
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line.trim());
                try {
                    phone.command(line);
                } catch (Exception e) {
                    System.out.println("  ! " + e);
                }
                System.out.print(phone.screen());
            }
        } finally {
            server.stop();
        }
    }
}
