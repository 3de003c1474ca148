/*
 * Describes one class's span in generated source, together with linked lists of its member data,
 * properties, methods, listeners and nested classes. Every first and last pair lets entries be
 * appended without a scan. Each lookup walks its list and returns the first entry whose range
 * strictly contains the given line.
 */
package ch.abacus.lib.ui.renderer.common;

@SuppressWarnings("unchecked")
class UIFactoryClassJumpPoint {
	String sClassName;

	int iBeginLineNumber;
	int iEndLineNumber;
 
	UIFactoryClassJumpPoint theNextClassJumpPoint;

	UIFactoryClassJumpPoint theFirstClassChild;
	UIFactoryClassJumpPoint theLastClassChild;

	UIFactoryClassJumpPoint theParent;

	UIFactoryMemberDataJumpPoint theFirstMemberDataJumpPoint;
	UIFactoryMemberDataJumpPoint theLastMemberDataJumpPoint;

	UIFactoryPropertyJumpPoint theFirstPropertyJumpPoint;
	UIFactoryPropertyJumpPoint theLastPropertyJumpPoint;

	UIFactoryMethodJumpPoint theFirstMethodJumpPoint;
	UIFactoryMethodJumpPoint theLastMethodJumpPoint;

	UIFactoryListenerJumpPoint theFirstListenerJumpPoint;
	UIFactoryListenerJumpPoint theLastListenerJumpPoint;

	UIFactoryListenerJumpPoint getListenerJump(int iLineNumber)
	{
		UIFactoryListenerJumpPoint theListenerJump = theFirstListenerJumpPoint;

		while (theListenerJump != null) {
			if (iLineNumber > theListenerJump.iBeginLineNumber && iLineNumber < theListenerJump.iEndLineNumber) {
				return theListenerJump;
			} else {
				theListenerJump = theListenerJump.theNextListenerJumpPoint;
			}
		}
		return null;
	}

	String getListenerName(int iLineNumber)
	{
		UIFactoryListenerJumpPoint theListener = getListenerJump(iLineNumber);

		if (theListener != null) {
			return theListener.sListenerName;
		}

		return null;
	}

	/**
	 * The class's own methods are searched first. After that, only the methods of the first
	 * listener whose range contains the line are searched.
	 */
	String getMethodName(int iLineNumber)
	{
		UIFactoryMethodJumpPoint theMethodJump = theFirstMethodJumpPoint;

		while (theMethodJump != null) {
			if (iLineNumber > theMethodJump.iBeginLineNumber && iLineNumber < theMethodJump.iEndLineNumber) {
				return theMethodJump.sMethodName;
			} else {
				theMethodJump = theMethodJump.theNextMethodJumpPoint;
			}
		}

		UIFactoryListenerJumpPoint theListenerJump = getListenerJump(iLineNumber);

		if (theListenerJump == null) {
			return null;
		}

		theMethodJump = theListenerJump.theFirstMethodJumpPoint;

		while (theMethodJump != null) {
			if (iLineNumber > theMethodJump.iBeginLineNumber && iLineNumber < theMethodJump.iEndLineNumber) {
				return theMethodJump.sMethodName;
			} else {
				theMethodJump = theMethodJump.theNextMethodJumpPoint;
			}
		}

		return null;
	}

	/**
	 * Uses the same exclusive range test as the other lookups, and returns null when nothing
	 * matches.
	 */
	String getMemberDataName(int iLineNumber)
	{
		UIFactoryMemberDataJumpPoint theMemberDataJump = theFirstMemberDataJumpPoint;

		while (theMemberDataJump != null) {
			if (iLineNumber > theMemberDataJump.iBeginLineNumber && iLineNumber < theMemberDataJump.iEndLineNumber) {
				return theMemberDataJump.sMemberDataName;
			} else {
				theMemberDataJump = theMemberDataJump.theNextMemberDataJumpPoint;
			}
		}

		return null;
	}

	String getPropertyName(int iLineNumber)
	{
		UIFactoryPropertyJumpPoint thePropertyJump = theFirstPropertyJumpPoint;

		while (thePropertyJump != null) {
			if (iLineNumber > thePropertyJump.iBeginLineNumber && iLineNumber < thePropertyJump.iEndLineNumber) {
				return thePropertyJump.sPropertyName;
			} else {
				thePropertyJump = thePropertyJump.theNextPropertyJumpPoint;
			}
		}

		return null;
	}
}
