/*
 * A member data entry's name and span, linked to the next entry.
 */
package ch.abacus.lib.ui.renderer.common;

class UIFactoryMemberDataJumpPoint {
	String sMemberDataName;

	int iBeginLineNumber;
	int iEndLineNumber;

	UIFactoryMemberDataJumpPoint theNextMemberDataJumpPoint;
}
