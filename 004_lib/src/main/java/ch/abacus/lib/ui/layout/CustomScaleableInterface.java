package ch.abacus.lib.ui.layout;

public interface CustomScaleableInterface {
  /**
   * called when a scale changes
   * @param oldscale scale value before transition
   * @param newscale scale value after transition
   */
  void scaleChanged(int oldscale, int newscale);
}
