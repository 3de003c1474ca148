package ch.abacus.lib.ui.renderer.common;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * The HammerLNF manages the dynamic loading of a Swing Look and Feel object, via the HammerClassLoader.
 */
public class HammerLNF {
    AbaMetaDataUser theUser;

    public HammerLNF(AbaMetaDataUser theUser, String sLNF) throws Exception {
        this.theUser = theUser;

        LookAndFeel theLNF = javax.swing.UIManager.getLookAndFeel();

        LookAndFeel theNewLNF = null;

        if (sLNF != null && theLNF != null) {
            theNewLNF = makeLookAndFeel(sLNF);
            if (theNewLNF != null && !theNewLNF.getClass().equals(theLNF.getClass())) {
                initLookAndFeel(theNewLNF);
            }
        }
        else if (sLNF != null) {
            theNewLNF = makeLookAndFeel(sLNF);
            if (theNewLNF != null) {
                initLookAndFeel(theNewLNF);
            }
        }

    }

    LookAndFeel makeLookAndFeel(String sLNFName) {
        LookAndFeel retVal = null;
        Class cls;

        try {
            // use the special Hammer loader, which falls back to the system loader
            cls = theUser.getClassLoader().getLoader().loadClass(sLNFName);

            if (cls == null) {
                // nothing we can do about that, right?
                return null;
            }
        }
        catch (ClassNotFoundException e) {
            // nothing we can do about that, right?
            return null;
        }

         try {
            retVal = (LookAndFeel) cls.newInstance();
         }
         catch (SecurityException s) {
             return null;
         }
         catch (InstantiationException i) {
             return null;
         }
         catch (IllegalAccessException iacc) {
             return null;
         }

        return retVal;
    }

    private void initLookAndFeel(LookAndFeel theLNF) throws Exception {
       UIManager.setLookAndFeel(theLNF);
   }
}
