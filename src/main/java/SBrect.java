/**
 * An axis-parallel rectangle with integer bounds: left, right, bottom and top.
 */
public class SBrect {

  /** Left, right, bottom and top bounds */
  public int l;
  public int r;
  public int b;
  public int t;


  /**
   * Constructor
   *
   * @param l left bound
   * @param r right bound
   * @param b bottom bound
   * @param t top bound
   */
  public SBrect(int l, int r, int b, int t) {
    this.l = l;
    this.r = r;
    this.b = b;
    this.t = t;
  }


  /**
   * Copy constructor
   *
   * @param s the rectangle to copy
   */
  public SBrect(SBrect s) {
    this(s.l, s.r, s.b, s.t);
  }
}
