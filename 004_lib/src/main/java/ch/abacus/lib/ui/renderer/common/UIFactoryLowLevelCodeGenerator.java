/*
 * Contract for raw text output: printing lines and returning the source, plain or formatted.
 */
package ch.abacus.lib.ui.renderer.common;

interface UIFactoryLowLevelCodeGenerator {
	String getSource();
	String getFormattedSource(int iLineStart,int iLineLength, String sPackage,String sLookAndFeel);
	void print(String sLine);
	void println(String sLine);
	void endPrintln(String sLine);
}
