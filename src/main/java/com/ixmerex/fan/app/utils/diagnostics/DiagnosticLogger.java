package com.ixmerex.fan.app.utils.diagnostics;

import com.ixmerex.fan.app.MainApplication;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Date;

import timber.log.Timber;

/**
 * A log of what the app did, kept in a file in its private storage, that feedback can send
 * (EndpointService.postFeedback). Past its limit the older half is dropped.
 */
public class DiagnosticLogger {

    /**
     * The limit is 64 KiB, compared against the file's length in bytes.
     */
    private static final int MAX_SIZE = 64 * 1024;

    private static File file() {
        return new File(MainApplication.getAppContext().getFilesDir(), "diagnostics.log");
    }

    /**
     * Synchronized on the class, like getLogFileData, so a trim and an append never interleave
     * with a read.
     */
    public static synchronized void log(String message) {
        try {
            File file = file();
            // The trim runs before the append, so the file can pass the limit by one line. Half is
            // kept by characters, so the kept part may start mid-line.
            if (file.length() > MAX_SIZE) {
                String data = getLogFileData();
                Files.write(file.toPath(), data.substring(data.length() / 2).getBytes(StandardCharsets.UTF_8));
            }
            String line = new Date() + " " + message + "\n";
            Files.write(file.toPath(), line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            Timber.e(e);
        }
    }

    /**
     * The log's text; empty when nothing was logged.
     */
    public static synchronized String getLogFileData() {
        File file = file();
        try {
            // A missing file reads as empty. A read error is logged and also gives "".
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            Timber.e(e);
            return "";
        }
    }
}
