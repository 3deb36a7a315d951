/*
 * Holds int IDs as static fields; pe_ic_adjust and pe_ic_delete are set in the static block
 * instead, so they are not compile-time constants.
 */
package app.picture.crop;

public final class DrawableIds {
  private DrawableIds() {
  }

  public static final int ic_launcher = 0x7f0f009d;

  public static final int ic_launcher_round = 0x7f0f009e;

  public static final int pe_ic_adjust;

  public static final int pe_ic_cancel = 0x7f0f011b;

  public static final int pe_ic_delete;

  public static final int pe_ic_undo = 0x7f0f011d;

  public static final int pe_ic_undo_disable = 0x7f0f011e;

  static {
    pe_ic_adjust = 0x7f0f011a;
    pe_ic_delete = 0x7f0f011c;
  }
}
