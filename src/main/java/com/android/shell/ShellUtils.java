package com.android.shell;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs one shell command and collects what it prints.
 */
public final class ShellUtils {

    /**
     * Runs the command through "sh -c" ("su -c" when root is asked for). output holds standard
     * output, lines joined by "\n", or null when the command could not be run.
     */
    public static CommandResult execCommand(String command, boolean isRoot) {
        CommandResult result = new CommandResult();
        try {
            Process process = Runtime.getRuntime().exec(new String[]{isRoot ? "su" : "sh", "-c", command});
            StringBuilder output = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                }
            }
            process.waitFor();
            result.output = output.length() == 0 ? "" : output.substring(0, output.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static class CommandResult {
        public String output;
    }
}
