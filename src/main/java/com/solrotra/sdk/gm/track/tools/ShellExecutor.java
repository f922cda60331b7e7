/*
 * Starts a process through sh, or through su when asRoot, with -c and the command. It reads only
 * the first line of standard output, then waits for the process to end and returns its exit code.
 */
package com.solrotra.sdk.gm.track.tools;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs one shell command (through su when asRoot) and gives its exit code and first output line.
 */
public class ShellExecutor {

    public static class CommandResult {
        public final int exitCode;
        public final String output;

        public CommandResult(int exitCode, String output) {
            this.exitCode = exitCode;
            this.output = output;
        }
    }

    public static CommandResult execute(String command, boolean asRoot) {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{asRoot ? "su" : "sh", "-c", command});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            reader.close();
            // The reader is closed before waitFor, so output beyond the first line is never read.
            // With no output the line stays null; otherwise it is trimmed.
            return new CommandResult(process.waitFor(), line == null ? null : line.trim());
        } catch (Exception e) {
            // Any failure, such as su being absent, gives exit code -1 and null output instead of
            // throwing.
            return new CommandResult(-1, null);
        }
    }
}
