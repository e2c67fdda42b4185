import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Checks StopWatch against the test's own clock readings around its calls.
 */
public class StopWatchTest {

  /**
   * Stop before any start leaves zero, and reset returns to zero.
   */
  @Test
  public void stopBeforeStartAndResetLeaveZero() throws Exception {
    StopWatch watch = new StopWatch();
    watch.stop();
    assertEquals(0, watch.getElapsedTime());
    watch.start();
    Thread.sleep(20);
    watch.stop();
    watch.reset();
    assertEquals(0, watch.getElapsedTime());
  }

  /**
   * Time accumulates over two start and stop runs, and not the time between them.
   */
  @Test
  public void timeAccumulatesOverRuns() throws Exception {
    StopWatch watch = new StopWatch();
    long before = System.currentTimeMillis();
    watch.start();
    Thread.sleep(30);
    watch.stop();
    long first = System.currentTimeMillis() - before;
    Thread.sleep(100);
    before = System.currentTimeMillis();
    watch.start();
    Thread.sleep(30);
    watch.stop();
    long second = System.currentTimeMillis() - before;
    long elapsed = watch.getElapsedTime();
    assertTrue(elapsed >= 60 && elapsed <= first + second);
  }

  /**
   * A read while running includes the running time, and stop does not count it again.
   */
  @Test
  public void readWhileRunningIsNotCountedTwice() throws Exception {
    StopWatch watch = new StopWatch();
    long before = System.currentTimeMillis();
    watch.start();
    Thread.sleep(50);
    long running = watch.getElapsedTime();
    assertTrue(running >= 50 && running <= System.currentTimeMillis() - before);
    Thread.sleep(50);
    watch.stop();
    long elapsed = watch.getElapsedTime();
    assertTrue(elapsed >= 100 && elapsed <= System.currentTimeMillis() - before);
  }
}
