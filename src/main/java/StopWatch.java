/**
 * StopWatch class for Java.
 */
public class StopWatch {
  
  /** Used to indicate whether the stop watch is running */
  private boolean isRunning;

  /** Accumulated time (in milliseconds) elapsed in the stop watch run */
  private long elapsedTime;

  /** Time (in milliseconds) when the stop watch was started */
  private long startTime;

  /** Constructor. Initalize the watch to zero elapsed time. */
  public StopWatch() {
    reset();
  }

  /** Reset the stop watch (set the elapsed time to zero and
      mark it as not running). */
  public void reset() {
    // startTime is left as is; start() overwrites it before it is read again.
    isRunning = false;
    elapsedTime = 0;
  }

  /** Start stop watch. Does nothing if the stop watch is already running. */
  public void start() {
    if (! isRunning) {
      isRunning = true;
      startTime = System.currentTimeMillis();
    }
  }

  /** Stop stop watch. Does nothing if the stop watch is not running. */
  public void stop() {
    if (isRunning) {
      // Compute elapsed time
      isRunning = false;
      long currentTime = System.currentTimeMillis();
      elapsedTime = elapsedTime + currentTime - startTime;
    }
  }

  /** @return elapsed time (in milliseconds); if the stop watch is
      running, the time up to now is included. */
  public long getElapsedTime() {
    if (isRunning) {
      long currentTime = System.currentTimeMillis();
      // Fold the running interval into the total and move startTime to now, so a later stop or
      // read does not count it twice.
      elapsedTime = elapsedTime + currentTime - startTime;
      startTime = currentTime;
    }
    return elapsedTime;
  }
}
