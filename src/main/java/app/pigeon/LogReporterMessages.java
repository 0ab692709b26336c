/*
 * Defines the LogReporter interface that LogReporterApiSetup dispatches to, and the error-list
 * format those handlers reply with when a call fails.
 */
package app.pigeon;

import android.util.Log;

import java.util.ArrayList;

public class LogReporterMessages {
  /** Builds the error reply as a list of code, message and details. */
  public static ArrayList<Object> toErrorList(Throwable error) {
    ArrayList<Object> errorList = new ArrayList<>(3);
    if (error instanceof PigeonException) {
      PigeonException e = (PigeonException) error;
      // A PigeonException supplies its own code, message and details.
      errorList.add(e.code);
      errorList.add(e.getMessage());
      errorList.add(e.details);
    } else {
      // Any other error fills the three slots with toString(), then the simple class name, then
      // the cause and stack trace text.
      errorList.add(error.toString());
      errorList.add(error.getClass().getSimpleName());
      errorList.add(
          "Cause: "
              + error.getCause()
              + ", Stacktrace: "
              + Log.getStackTraceString(error));
    }
    return errorList;
  }

  public interface LogReporter {
    void info(String message);

    void uploadLog(String userId, Long status);

    void uploadFile(String filePath, String userId, String businessType, Long status);

    String getSceneLogFilePath(String sceneName);
  }

  /**
   * Throwing this with code and details set lets an implementation choose the error fields Dart
   * receives.
   */
  public static class PigeonException extends RuntimeException {
    public String code;
    public Object details;
  }
}
