package dtv.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * File helpers. Files of the application's own data (sequences, temporary files ...) live under the
 * data directory, given by the system property <code>dtv.xstoredata.dir</code> (default: the
 * working directory).
 */
public final class FileUtils {

  private static final Logger _logger = LogManager.getLogger(FileUtils.class);

  /** The system property that names the data directory. */
  public static final String DATA_DIR_PROPERTY = "dtv.xstoredata.dir";

  private static ScheduledExecutorService _deleter;

  /**
   * Deletes the file after the given delay (in milliseconds), on a background thread.
   */
  public static void deleteFileWithDelay(File argFile, long argDelayMillis) {
    getDeleter().schedule(() -> {
      if (argFile.exists() && !argFile.delete()) {
        _logger.warn("could not delete " + argFile.getAbsolutePath());
      }
    }, argDelayMillis, TimeUnit.MILLISECONDS);
  }

  /**
   * Creates the file (empty) and its parent directories when it does not exist yet.
   */
  public static void ensureFileExists(File argFile)
      throws IOException {

    if (!argFile.exists()) {
      File parent = argFile.getAbsoluteFile().getParentFile();
      if (parent != null) {
        Files.createDirectories(parent.toPath());
      }
      Files.createFile(argFile.toPath());
    }
  }

  /**
   * Tells whether the file exists; <code>null</code> does not.
   */
  public static boolean exists(File argFile) {
    return (argFile != null) && argFile.exists();
  }

  /**
   * Opens a UTF-8 writer that replaces the file, creating its parent directories as needed.
   */
  public static Writer getFileWriter(File argFile)
      throws IOException {

    File parent = argFile.getAbsoluteFile().getParentFile();
    if (parent != null) {
      Files.createDirectories(parent.toPath());
    }
    return Files.newBufferedWriter(argFile.toPath(), StandardCharsets.UTF_8);
  }

  /**
   * Counts the lines of the file.
   */
  public static int getLineCount(String argFileName)
      throws IOException {

    int count = 0;
    try (BufferedReader reader = Files.newBufferedReader(new File(argFileName).toPath(), StandardCharsets.UTF_8)) {
      while (reader.readLine() != null) {
        count++ ;
      }
    }
    return count;
  }

  /**
   * Reads the whole file.
   */
  public static byte[] loadFileBytes(File argFile)
      throws IOException {

    return Files.readAllBytes(argFile.toPath());
  }

  /**
   * Reads the lines of the file, each followed by a line separator.
   */
  public static String loadFileLines(String argFileName)
      throws IOException {

    StringBuilder sb = new StringBuilder();
    try (BufferedReader reader = Files.newBufferedReader(new File(argFileName).toPath(), StandardCharsets.UTF_8)) {
      String line;
      while ((line = reader.readLine()) != null) {
        StringUtils.appendLine(sb, line);
      }
    }
    return sb.toString();
  }

  /**
   * Reads one page of lines, counting pages from the end of the file: page 0 holds the last
   * <code>argLinesPerPage</code> lines, page 1 the ones before them, and so on. The lines of the
   * page keep their order.
   *
   * @param argFileName the file
   * @param argPageNum the page, from the end
   * @param argLinesPerPage the lines per page
   * @param argLineCount the number of lines of the file that are paged (lines added later are not)
   */
  public static String loadFilePageReverse(String argFileName, int argPageNum, int argLinesPerPage, int argLineCount)
      throws IOException {

    int end = argLineCount - (argPageNum * argLinesPerPage);
    int start = Math.max(0, end - argLinesPerPage);
    List<String> lines = new ArrayList<>(Math.max(0, end - start));
    try (BufferedReader reader = Files.newBufferedReader(new File(argFileName).toPath(), StandardCharsets.UTF_8)) {
      String line;
      int index = 0;
      while ((index < end) && ((line = reader.readLine()) != null)) {
        if (index >= start) {
          lines.add(line);
        }
        index++ ;
      }
    }
    StringBuilder sb = new StringBuilder();
    for (String line : lines) {
      StringUtils.appendLine(sb, line);
    }
    return sb.toString();
  }

  /**
   * Creates the directory and its parents.
   *
   * @return whether the directory exists afterwards
   */
  public static boolean makeDir(File argDir) {
    return argDir.isDirectory() || argDir.mkdirs();
  }

  /**
   * Resolves a relative file against the data directory; an absolute file stays as it is.
   */
  public static File toXstoredataFile(File argFile) {
    if (argFile.isAbsolute()) {
      return argFile;
    }
    return new File(System.getProperty(DATA_DIR_PROPERTY, System.getProperty("user.dir")), argFile.getPath());
  }

  /**
   * Replaces the file's content with the text (UTF-8).
   */
  public static void writeFile(File argFile, String argText)
      throws IOException {

    try (Writer writer = getFileWriter(argFile)) {
      writer.write(argText);
    }
  }

  private static synchronized ScheduledExecutorService getDeleter() {
    if (_deleter == null) {
      _deleter = Executors.newSingleThreadScheduledExecutor(DtvThreadFactory.makeForDaemons("FileDeleter"));
    }
    return _deleter;
  }

  private FileUtils() {}
}
