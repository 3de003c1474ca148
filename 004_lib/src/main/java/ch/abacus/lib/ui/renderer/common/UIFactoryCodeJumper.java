/*
 * Reads the begin and end marks of a generated source in one pass and links the jump points into a
 * tree rooted at theFirstClassJumpPoint. Class marks nest: a begin mark opens a class under the
 * class currently open, and an end mark closes it and returns to its parent. Listener, method,
 * member data and property marks attach to the class open at that moment, and methods begun while
 * a listener is open attach to that listener instead. Each list is appended through its last
 * pointer, so it keeps the order of the marks in the source.
 */
package ch.abacus.lib.ui.renderer.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The jump points of a generated source: from the begin and end marks that UIFactoryCodeGenerator
 * writes (/ ***__@Kind: [name] *** / ... / ***__@@Kind: [name] *** /) it builds the tree of classes
 * with their member data, properties, listeners and methods and the line numbers (1 based) each
 * spans, so that a line of the source can be traced back to what it belongs to.
 */
public class UIFactoryCodeJumper {
	private static final Pattern MARK = Pattern.compile("/\\*\\*\\*__@(@?)(\\w+): \\[(.*?)\\] \\*\\*\\*/");

	/**
	 * Head of the top-level classes, chained through theNextClassJumpPoint; stays null when the
	 * source has no class begin mark.
	 */
	UIFactoryClassJumpPoint theFirstClassJumpPoint = null;

	public UIFactoryCodeJumper(String sSource) {
		String[] sLines = sSource.split("\n");
		UIFactoryClassJumpPoint theClass = null;
		UIFactoryClassJumpPoint theLastTopClass = null;
		UIFactoryListenerJumpPoint theListener = null;
		UIFactoryMemberDataJumpPoint theMember = null;
		UIFactoryPropertyJumpPoint theProperty = null;
		UIFactoryMethodJumpPoint theMethod = null;

		for (int i = 0; i < sLines.length; i++) {
			Matcher theMatcher = MARK.matcher(sLines[i]);
			// Only the first mark on a line is read, so a second mark on the same line is ignored.
			if (!theMatcher.find())
				continue;

			boolean bEnd = theMatcher.group(1).length() > 0;
			String sKind = theMatcher.group(2);
			String sName = theMatcher.group(3);
			int iLine = i + 1;

			// A kind matching none of the branches below is ignored.
			if (sKind.equals("Class")) {
				if (bEnd) {
					// The end mark closes whatever class is open without comparing names, and one
					// with no class open is ignored. Example: class begins at 3 and 5 and ends at
					// 9 and 12 give a class spanning 3..12 holding a child spanning 5..9.
					if (theClass != null) {
						theClass.iEndLineNumber = iLine;
						theClass = theClass.theParent;
					}
					continue;
				}
				UIFactoryClassJumpPoint theNew = new UIFactoryClassJumpPoint();
				theNew.sClassName = sName;
				theNew.iBeginLineNumber = iLine;
				theNew.theParent = theClass;
				if (theClass == null) {
					if (theLastTopClass == null)
						theFirstClassJumpPoint = theNew;
					else
						theLastTopClass.theNextClassJumpPoint = theNew;
					theLastTopClass = theNew;
				} else {
					if (theClass.theLastClassChild == null)
						theClass.theFirstClassChild = theNew;
					else
						theClass.theLastClassChild.theNextClassJumpPoint = theNew;
					theClass.theLastClassChild = theNew;
				}
				theClass = theNew;
			} else if (theClass == null) {
				continue;
			} else if (sKind.equals("Listener")) {
				if (bEnd) {
					if (theListener != null)
						theListener.iEndLineNumber = iLine;
					// Clearing the open listener makes methods after it attach to the class again.
					theListener = null;
					continue;
				}
				theListener = new UIFactoryListenerJumpPoint();
				theListener.sListenerName = sName;
				theListener.iBeginLineNumber = iLine;
				if (theClass.theLastListenerJumpPoint == null)
					theClass.theFirstListenerJumpPoint = theListener;
				else
					theClass.theLastListenerJumpPoint.theNextListenerJumpPoint = theListener;
				theClass.theLastListenerJumpPoint = theListener;
			} else if (sKind.equals("Method")) {
				// A method end mark closes the method begun last, whether it belongs to a listener
				// or to the class.
				if (bEnd) {
					if (theMethod != null)
						theMethod.iEndLineNumber = iLine;
					continue;
				}
				theMethod = new UIFactoryMethodJumpPoint();
				theMethod.sMethodName = sName;
				theMethod.iBeginLineNumber = iLine;
				if (theListener != null) {
					if (theListener.theLastMethodJumpPoint == null)
						theListener.theFirstMethodJumpPoint = theMethod;
					else
						theListener.theLastMethodJumpPoint.theNextMethodJumpPoint = theMethod;
					theListener.theLastMethodJumpPoint = theMethod;
				} else {
					if (theClass.theLastMethodJumpPoint == null)
						theClass.theFirstMethodJumpPoint = theMethod;
					else
						theClass.theLastMethodJumpPoint.theNextMethodJumpPoint = theMethod;
					theClass.theLastMethodJumpPoint = theMethod;
				}
			} else if (sKind.equals("MemberData")) {
				if (bEnd) {
					if (theMember != null)
						theMember.iEndLineNumber = iLine;
					continue;
				}
				theMember = new UIFactoryMemberDataJumpPoint();
				theMember.sMemberDataName = sName;
				theMember.iBeginLineNumber = iLine;
				if (theClass.theLastMemberDataJumpPoint == null)
					theClass.theFirstMemberDataJumpPoint = theMember;
				else
					theClass.theLastMemberDataJumpPoint.theNextMemberDataJumpPoint = theMember;
				theClass.theLastMemberDataJumpPoint = theMember;
			} else if (sKind.equals("Property")) {
				if (bEnd) {
					if (theProperty != null)
						theProperty.iEndLineNumber = iLine;
					continue;
				}
				theProperty = new UIFactoryPropertyJumpPoint();
				theProperty.sPropertyName = sName;
				theProperty.iBeginLineNumber = iLine;
				if (theClass.theLastPropertyJumpPoint == null)
					theClass.theFirstPropertyJumpPoint = theProperty;
				else
					theClass.theLastPropertyJumpPoint.theNextPropertyJumpPoint = theProperty;
				theClass.theLastPropertyJumpPoint = theProperty;
			}
		}
	}
}
