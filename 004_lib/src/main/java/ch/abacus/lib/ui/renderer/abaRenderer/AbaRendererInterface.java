/*
 * Declares the calls a renderer host must answer. These calls create and look up interface objects
 * and constants by name, translate language-dependent text and mnemonics, and link focus
 * neighbours. Every lookup and creation call works with plain Objects and String names.
 */
package ch.abacus.lib.ui.renderer.abaRenderer;

public interface AbaRendererInterface {

  public Object createInterfaceObject(String strObjectname, String strClassname);

  public Object getInterfaceObject(String strObjectname);

  public Object createConstantObject(String strConstantName, String strConstantClass);

  public String doNLSTranslation(String strConstant);

  public char doNLSMnemonicTranslation(String strConstant);

  public Object resolveConstantValue(String strIdentified);

  public void addNLSDocument(String strName, String strID);

  public void addFocus(Object theParent, Object theNeighbor);

  public void createInterfaceObjectEx(String strObject, Object theInterfaceObject);

  /**
   * Takes an array of language variants and gives back one String; the implementation decides
   * which entry counts as current.
   */
  public String getCurrentLanguageValue(String[] strValues);

}
