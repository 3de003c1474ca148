/*
 * A method's name and span, linked to the next method.
 */
package ch.abacus.lib.ui.renderer.common;

class UIFactoryMethodJumpPoint {
	String sMethodName;

	int iBeginLineNumber;
	int iEndLineNumber;

	UIFactoryMethodJumpPoint theNextMethodJumpPoint;
}
