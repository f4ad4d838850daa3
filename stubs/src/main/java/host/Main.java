// Stands in for the host (the game's console): starts the host, then takes one action a line from standard input.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Main {
    public static void main(String[] args) throws Exception {
        Host.start();
        Host.print("[host] custommusic is loaded. One action a line; quit to leave.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("quit"); ) {
            System.out.println("> " + line.strip());
            try {
                Host.run(line);
            } catch (Exception e) {
                Host.print("[host] error: " + e);
            }
        }
        System.exit(0);
    }
}
