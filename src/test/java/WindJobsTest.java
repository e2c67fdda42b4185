import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the program's jobs through the window that Wind builds: its fields, buttons, labels and
 * the drawing panel, found by walking the content pane.
 */
public class WindJobsTest {

  private Wind wind;
  private WindTest panel;
  private JTextField rectsField;
  private JTextField testsField;
  private JButton generate;
  private JButton benchmark;
  private List<JLabel> results;

  /**
   * Opens the window as the program's start does and finds its parts.
   */
  @Before
  public void open() {
    Wind.main(new String[0]);
    for (Frame f : Frame.getFrames())
      if (f instanceof Wind && f.isShowing()) wind = (Wind) f;
    Container pane = wind.getContentPane();
    panel = (WindTest) ((BorderLayout) pane.getLayout()).getLayoutComponent(BorderLayout.CENTER);
    List<Component> all = new ArrayList<>();
    collect(pane, all);
    List<JTextField> fields = new ArrayList<>();
    List<JLabel> labels = new ArrayList<>();
    for (Component c : all) {
      if (c instanceof JTextField) fields.add((JTextField) c);
      if (c instanceof JLabel) labels.add((JLabel) c);
      if (c instanceof JButton && ((JButton) c).getText().equals("Generate")) generate = (JButton) c;
      if (c instanceof JButton && ((JButton) c).getText().equals("Benchmark")) benchmark = (JButton) c;
    }
    rectsField = fields.get(0);
    testsField = fields.get(1);
    results = labels.subList(labels.size() - 3, labels.size());
  }

  /**
   * Closes the window.
   */
  @After
  public void close() {
    wind.dispose();
  }

  /**
   * Start shows the titled window with the drawing panel and the side panel's controls.
   */
  @Test
  public void startOpensTheWindow() {
    assertEquals("Windowing the rectangles", wind.getTitle());
    assertEquals(JFrame.EXIT_ON_CLOSE, wind.getDefaultCloseOperation());
    assertTrue(panel.isShowing() && panel.getWidth() > 0);
    assertEquals("100", rectsField.getText());
    assertEquals("1000", testsField.getText());
    assertTrue(generate.isShowing() && benchmark.isShowing());
  }

  /**
   * Generate puts the query in the centre and finds what the plain scan finds.
   */
  @Test
  public void generateFindsTheRectanglesOverlappingTheCentre() throws Exception {
    generate(300);
    assertOverlapAround(panel.getWidth() / 2, panel.getHeight() / 2);
  }

  /**
   * Pressing and then dragging the mouse centres the query on the pointer.
   */
  @Test
  public void mouseCentresTheQueryOnThePointer() throws Exception {
    generate(300);
    int x = panel.getWidth() / 4;
    int y = panel.getHeight() / 4;
    mouse(MouseEvent.MOUSE_PRESSED, x, y);
    assertOverlapAround(x, y);
    mouse(MouseEvent.MOUSE_DRAGGED, 3 * x, 3 * y);
    assertOverlapAround(3 * x, 3 * y);
  }

  /**
   * Benchmark shows both times and the mean overlap of its seeded query sequence.
   */
  @Test
  public void benchmarkShowsTimesAndMeanOverlap() throws Exception {
    rectsField.setText("300");
    testsField.setText("20");
    SwingUtilities.invokeAndWait(benchmark::doClick);
    assertTrue(results.get(0).getText().matches("Algo: [0-9.E-]+ ms"));
    assertTrue(results.get(1).getText().matches("Triv: [0-9.E-]+ ms"));

    double sum = 0;
    panel.randGen.setSeed(1000);
    for (int i = 0; i < 20; i++) {
      panel.moveQuery();
      panel.computeTrivialOverlap();
      sum += WindTest.overlap.size();
    }
    assertTrue(sum > 0);
    assertEquals("Overlap: " + (long) (sum / 20), results.get(2).getText());
  }

  /**
   * Text that is not a positive integer shows the error dialog and changes nothing.
   */
  @Test
  public void badInputShowsTheErrorAndChangesNothing() throws Exception {
    generate(300);
    List<Object> before = new ArrayList<Object>(WindTest.overlap);

    rectsField.setText("abc");
    assertEquals("Enter a positive integer", clickAndCloseDialog(generate));
    rectsField.setText("100");
    testsField.setText("0");
    assertEquals("Enter a positive integer", clickAndCloseDialog(benchmark));

    assertEquals(before, new ArrayList<Object>(WindTest.overlap));
    for (JLabel label : results) assertEquals("", label.getText());
  }

  /**
   * Enters a rectangle count and clicks Generate, with a fixed seed.
   */
  private void generate(int n) throws Exception {
    panel.randGen.setSeed(7);
    rectsField.setText("" + n);
    SwingUtilities.invokeAndWait(generate::doClick);
  }

  /**
   * Dispatches a mouse event to the panel's listeners.
   */
  private void mouse(int id, int x, int y) throws Exception {
    MouseEvent e = new MouseEvent(panel, id, System.currentTimeMillis(), 0, x, y, 1, false);
    SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(e));
  }

  /**
   * Checks that the tree's result is not empty, meets the 50x50 square centred on (x, y) and holds
   * exactly what the plain scan then finds, with no repeats.
   */
  private void assertOverlapAround(int x, int y) {
    List<Object> found = new ArrayList<Object>(WindTest.overlap);
    assertFalse(found.isEmpty());
    for (Object o : found) {
      SBrect s = (SBrect) o;
      assertTrue(s.l <= x + 25 && s.r >= x - 25 && s.b <= y + 25 && s.t >= y - 25);
    }
    panel.computeTrivialOverlap();
    assertEquals(found.size(), new HashSet<Object>(found).size());
    assertEquals(new HashSet<Object>(WindTest.overlap), new HashSet<Object>(found));
  }

  /**
   * Clicks a button on the event thread while another thread closes the dialog it opens.
   *
   * @return the dialog's message, or null if none opened
   */
  private String clickAndCloseDialog(JButton button) throws Exception {
    String[] message = new String[1];
    Thread closer = new Thread(() -> {
      for (int i = 0; i < 500 && message[0] == null; i++) {
        for (Window w : Window.getWindows()) {
          if (w instanceof JDialog && w.isShowing()) {
            List<Component> all = new ArrayList<>();
            collect(w, all);
            for (Component c : all)
              if (c instanceof JOptionPane) message[0] = "" + ((JOptionPane) c).getMessage();
            SwingUtilities.invokeLater(w::dispose);
          }
        }
        try {
          Thread.sleep(10);
        } catch (InterruptedException e) {
          return;
        }
      }
    });
    closer.start();
    SwingUtilities.invokeAndWait(button::doClick);
    closer.join();
    return message[0];
  }

  /**
   * Adds a container's components, depth first, to a list.
   */
  private static void collect(Container c, List<Component> all) {
    for (Component child : c.getComponents()) {
      all.add(child);
      if (child instanceof Container) collect((Container) child, all);
    }
  }
}
