import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Random;

import javax.swing.JPanel;

/**
 *  Pane to show what is going on
 */
public class WindTest extends JPanel 
  implements MouseListener, MouseMotionListener
  {
  private LinkedList rects;
  private SBrect query;
  private int qw;
  private int qh;
  private int mX;
  private int mY;
  private RectTree rt;

  /**
   * Shared result list, filled by both overlap methods and by SecondaryTree.reportRectangles. It
   * is cleared at the start of each computation.
   */
  public static LinkedList overlap = new LinkedList();
  public Random randGen;

  
  /**
   * Constructor
   */
  public WindTest() {
    rects = new LinkedList();
    query = new SBrect(0,0,0,0);

    // set seed for random generator
    Calendar now = Calendar.getInstance();
    long ms = now.getTimeInMillis();
    // Time-based seed; the benchmark reseeds it for repeatable runs.
    randGen = new Random(ms);

    // size of the query rectangle
    qw = 50;
    qh = 50;
  }

  
  /**
   * Generate rectangles for query
   *
   * @param n number of rectangles to be generated
   */
  public void generateRects(int n) 
    {
    rects.clear();
    int w = this.getWidth();
    int h = this.getHeight();
    
    for (int i = 0; i < n; i++) 
      {
      // rectangle size
      int rw = 20 + randGen.nextInt(100);
      int rh = 10 + randGen.nextInt(50);

      // rectangle location
      int rx = randGen.nextInt(w-rw);
      int ry = randGen.nextInt(h-rh);

      SBrect sBrect = new SBrect(rx, rx+rw, ry, ry+rh);
      rects.add(sBrect);
    }

    // construct rectangle tree for the rectangles
    rt = RectTree.constructRectTree(rects);
  }

  
  /**
   * Set query in the centre of the pane
   */
  public void setQuery()
    {
    // move query rectangle to the centre of screen
    query.l = (this.getWidth() - qw)/2;
    query.b = (this.getHeight() - qh)/2;
    // A width of 800 gives l = 375 and r = 425.
    query.r = query.l + qw;
    query.t = query.b + qh;
  }

  
  /**
   * Randomly move query rectangle
   */
  public void moveQuery()
    {
    // Keeps the query inside the panel; the width and height must exceed 50.
    query.l = randGen.nextInt(this.getWidth()-qw);
    query.b = randGen.nextInt(this.getHeight()-qh);
    query.r = query.l + qw;
    query.t = query.b + qh;
  }


  /**
   * Paint the window for the user
   *
   * @param g graphics
   */
  public void paintComponent(Graphics g)
    {
    super.paintComponent(g);
    // Above 2000 rectangles nothing is drawn, not even the query.
    if (rects.size() > 2000) return; // too many rectangles

    int w = this.getWidth();
    int h = this.getHeight();
    g.setColor(Color.black);

    // draw rectangles
    ListIterator iter = rects.listIterator(0);
    while (iter.hasNext())
      {
      SBrect bRect = (SBrect) iter.next();
      g.drawRect(bRect.l, bRect.b, bRect.r - bRect.l + 1, bRect.t - bRect.b + 1);
    }
    
    g.setColor(Color.red);
    // Overlapping rectangles are redrawn in red over their black outline.
    if (overlap.size() != 0) {
      iter = overlap.listIterator(0);
      while (iter.hasNext()) {
        SBrect sbo = (SBrect) iter.next();
        g.drawRect(sbo.l, sbo.b, sbo.r - sbo.l + 1, sbo.t - sbo.b + 1);
      }
    }

    // draw query rectangle
    g.setColor(Color.blue);
    g.drawRect(query.l, query.b, query.r - query.l + 1, query.t - query.b + 1);
    // A second outline one pixel inside makes the query border thicker.
    g.drawRect(query.l+1, query.b+1, query.r - query.l -1, query.t - query.b -1);
  }
  
  /**
   * Listeners
   * @param m mouse event
   */
  public void mouseMoved(MouseEvent m) { }
  public void mouseDragged(MouseEvent m) 
    {
    mX = m.getX();
    mY = m.getY();
    // Centres the query on the pointer, without clamping to the panel. For example, l = 100, r =
    // 150 and x = 200 give dx = 75, so l = 175 and r = 225.
    int dx = mX - (query.r + query.l)/2;
    int dy = mY - (query.b + query.t)/2;
    query.l += dx;
    query.b += dy;
    query.r += dx;
    query.t += dy;
    computeOverlap();
    repaint(); 
  }

  public void mouseClicked(MouseEvent m) { }
  public void mouseEntered(MouseEvent m) { }
  public void mouseExited(MouseEvent m) { }
  public void mouseReleased(MouseEvent m) { }
  public void mousePressed(MouseEvent m) 
    {
    mX = m.getX();
    mY = m.getY();
    // Same re-centring as mouseDragged, so a click moves the query to the pointer.
    int dx = mX - (query.r + query.l)/2;
    int dy = mY - (query.b + query.t)/2;
    query.l += dx;
    query.b += dy;
    query.r += dx;
    query.t += dy;
    computeOverlap();
    repaint(); 
  }


  /**
   * Computes the query without algorithm
   */
  public void computeTrivialOverlap() 
    {
    overlap.clear();
    ListIterator iter = rects.listIterator(0);
    while (iter.hasNext()) 
      {
      SBrect sbrect = (SBrect) iter.next();
      // Intervals are closed: rectangles that only touch the query count, as in the tree search.
      if (query.r < sbrect.l || query.l > sbrect.r || 
          query.b > sbrect.t || query.t < sbrect.b)
        continue;
      overlap.add(sbrect); 
    }
  }
  
  
  /**
   * Algorithm to compute overlap window
   */
  public void computeOverlap() 
    {
    overlap.clear();
    // Before the first Generate, rt is null and the result stays empty.
    RectTree.queryRectTree(query, rt);
  }
}
