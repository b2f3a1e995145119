package ru.zaltabex.xfityuzh;

/**
 * A generated class to hold constant values for all bind variables.
 */
public class BR {
  /**
   * Generated ids for data binding variables. 0 (_all) is the reserved id that refreshes every
   * binding; the other ids follow the variable names alphabetically and are regenerated on each
   * build, so never edit them by hand.
   */
  public static final int _all = 0;
  /**
   * The data variable
   */
  public static final int card = 1;
  /**
   * The data variable
   */
  public static final int cardItem = 2;
  /**
   * The data variable
   */
  public static final int client = 3;
  /**
   * The data variable
   */
  public static final int data = 4;
  /**
   * The data variable
   */
  public static final int friend = 5;
  /**
   * The data variable
   */
  public static final int item = 6;
  /**
   * The data variable
   */
  public static final int lesson = 7;
  /**
   * The data variable
   */
  public static final int money = 8;
  /**
   * The data variable
   */
  public static final int payment = 9;
  /**
   * The data variable
   */
  public static final int presenter = 10;
  /**
   * The data variable
   */
  public static final int user = 11;
}
