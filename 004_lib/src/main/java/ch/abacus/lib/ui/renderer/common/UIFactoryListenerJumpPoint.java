/*
 * A listener's span and name, with its own method list that ClassJumpPoint.getMethodName searches.
 */
package ch.abacus.lib.ui.renderer.common;

class UIFactoryListenerJumpPoint {
	String sListenerName;

	int iBeginLineNumber;
	int iEndLineNumber;

	UIFactoryListenerJumpPoint theNextListenerJumpPoint;
	UIFactoryMethodJumpPoint theFirstMethodJumpPoint;
	UIFactoryMethodJumpPoint theLastMethodJumpPoint;
}
