/*
 * A property's name and span, linked to the next property.
 */
package ch.abacus.lib.ui.renderer.common;

class UIFactoryPropertyJumpPoint {
	String sPropertyName;

	int iBeginLineNumber;
	int iEndLineNumber;

	UIFactoryPropertyJumpPoint theNextPropertyJumpPoint;
}
