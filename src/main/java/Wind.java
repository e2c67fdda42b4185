import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Main class for the program
 */
public class Wind extends JFrame implements ActionListener 
  {      
  private JButton generateButton;
  private JTextField rectCountField;
  private WindTest drawPanel;
  private JTextField testCountField;
  private JButton benchmarkButton;
  private JLabel algoTime = new JLabel("");
  private JLabel trivTime = new JLabel("");
  private JLabel overlapCnt = new JLabel("");
  

  /**
   * Starting point for the program
   *
   * @param args command line arguments
   */
  public static void main(String[] args) 
    {
    Wind wind = new Wind();
    // The constructor already shows the window.
    wind.setDefaultCloseOperation(EXIT_ON_CLOSE);
    } 
  
  
  /**
   * Constructor
   */
  public Wind()
    {
     // set window size
     Toolkit kit = Toolkit.getDefaultToolkit();
     Dimension d = kit.getScreenSize();
     int screenWidth = d.width;
     int screenHeight = d.height;
     // Three quarters of the screen, with an eighth left on each side to centre it. A
     // 1920-pixel-wide screen gives a 1440-pixel window at x = 240.
     setSize(3*screenWidth/4,3*screenHeight/4);
     setLocation(screenWidth/8,screenHeight/8);

     // window title
     setTitle("Windowing the rectangles");

     // Get content pane
     Container contPane = getContentPane();
     contPane.setLayout(new BorderLayout());
     
     // Create main panel
     drawPanel = new WindTest();
     drawPanel.setBackground(new Color(255, 255, 224));
     drawPanel.addMouseMotionListener(drawPanel);
     drawPanel.addMouseListener(drawPanel);
     contPane.add(drawPanel, BorderLayout.CENTER);

     // Create east panel for buttons, text labels, etc
     JPanel eastPane = new JPanel();
     eastPane.setBackground(new Color(204, 204, 153));

     // Initialize grid layout
     eastPane.setLayout(new GridLayout(10, 1));

     // Create textfield and button
     rectCountField = new JTextField("100");
     generateButton = new JButton("Generate");
     generateButton.addActionListener(this);

     // Add button to pane with a label
     eastPane.add(new JLabel("# of rects", JLabel.CENTER));
     eastPane.add(rectCountField);
     eastPane.add(generateButton);

     // create second textfield
     testCountField = new JTextField("1000");
     benchmarkButton = new JButton("Benchmark");

     benchmarkButton.addActionListener(this);

     // Add for second test
     eastPane.add(new JLabel("-----------", JLabel.CENTER));
     eastPane.add(new JLabel("# or tests", JLabel.CENTER));
     eastPane.add(testCountField);
     eastPane.add(benchmarkButton);
     eastPane.add(algoTime);
     eastPane.add(trivTime);
     eastPane.add(overlapCnt);

     // Dummy panel to center things in east panel
     JPanel dummyPane = new JPanel();
     dummyPane.setBackground(new Color(204, 204, 153));
     dummyPane.add(eastPane);

     contPane.add(dummyPane, BorderLayout.EAST);
     
     // Display the window
     setVisible(true);
     drawPanel.repaint();
  }


  /**
   * Action listener
   *
   * @param event what event
   */
  public void actionPerformed(ActionEvent event) 
    {
    
    if (event.getSource() == generateButton) { 
      int n = getNumber(rectCountField);
      // getNumber has already shown the error dialog.
      if (n < 0) return; // invalid number entered
      drawPanel.generateRects(n);
      drawPanel.setQuery();
      drawPanel.computeOverlap();
      drawPanel.repaint();
    }
    else if (event.getSource() == benchmarkButton) {
      // The benchmark takes the rectangle count from rectCountField as well.
      int nr = getNumber(rectCountField);
      int nt = getNumber(testCountField);
      if (nr < 0 || nt < 0) return; // invalid info entered

      drawPanel.generateRects(nr);
      algoTime.setText("");
      trivTime.setText("");
      overlapCnt.setText("");

      // Measure the time for doing tests with algorithm
      StopWatch stopw = new StopWatch();

      // Both runs reseed with the same value, so moveQuery yields the same query sequence for the
      // tree and for the plain scan.
      drawPanel.randGen.setSeed(1000);
      stopw.start();
      
      double ovLap = 0;
      
      for (int i = 0; i < nt; i++) {
        drawPanel.moveQuery();
        drawPanel.computeOverlap();
        // Only the tree run counts overlaps. The figure shown is their sum divided by nt and
        // truncated.
        ovLap += WindTest.overlap.size();
      }
      
      stopw.stop();
      // Average milliseconds per query, including the cost of moveQuery.
      algoTime.setText("Algo: " + 1.0*stopw.getElapsedTime()/nt + " ms");
      stopw.reset();

      // Measure the time for doing tests with trivial algo
      drawPanel.randGen.setSeed(1000);
      stopw.start();

      for (int i = 0; i < nt; i++) {
        drawPanel.moveQuery();
        drawPanel.computeTrivialOverlap();
      }

      stopw.stop();
      trivTime.setText("Triv: " + 1.0*stopw.getElapsedTime()/nt + " ms");
      
      overlapCnt.setText("Overlap: " + (long)(ovLap/nt));
    }
  }


  /**
   * Parses a positive integer from a text field
   *
   * @param tf text field
   *
   * @return the number, or -1 if the text is not a positive integer
   */
  public int getNumber(JTextField tf) 
  {
    int n = 100;
  
    try
      {
      n = Integer.parseInt(tf.getText());
      // Zero and negatives take the same error path as text that does not parse.
      if (n <= 0) throw new NumberFormatException();
      }
    catch (NumberFormatException ne)
      {
      JOptionPane.showMessageDialog(this, "Enter a positive integer", 
                                    "Error message", JOptionPane.ERROR_MESSAGE);
      n = -1; // invalid value
      }
    
    return n;
  }
}
