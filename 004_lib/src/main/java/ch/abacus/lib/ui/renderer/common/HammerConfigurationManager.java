package ch.abacus.lib.ui.renderer.common;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The HammerConfigurationManager reads the hammer configuration document (e.g.
 * ch.abacus.lib.ui.renderer.deploy.hammer-configuration.xml) through the Hammer class loader.
 * Each setting is an element under the root, named after the setting; a repeated element is a set
 * (ClassPath), and an NLSDocument element names an NLS document by its key and name attributes.
 */
public class HammerConfigurationManager {

    public boolean bConfigured = false;
    Document theDocument = null;
    ArrayList theNLSDocKeys = new ArrayList(0);
    ArrayList theNLSDocNames = new ArrayList(0);

    public HammerConfigurationManager(String sBaseDir, String sUserHome, HammerClassLoader theClassLoader, String sConfigPath) {
        InputStream in = null;
        HammerInputStream theStream = theClassLoader.getLoader().getFileInPathAsStream(sConfigPath);

        if (theStream != null) {
            in = theStream.theStream;
        }
        if (in == null) {
            // a class path that is not the application's (e.g. inside a build tool): ask this class's loader,
            // turning the dots before the suffix into separators as the Hammer loader does
            int iSuffix = Math.max(sConfigPath.lastIndexOf('.'), 0);
            in = HammerConfigurationManager.class.getResourceAsStream("/" + sConfigPath.substring(0, iSuffix).replace('.', '/') + sConfigPath.substring(iSuffix));
        }
        if (in == null) {
            return;
        }
        try {
            theDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            in.close();
            bConfigured = true;
        }
        catch (Exception e) {
            theDocument = null;
        }
    }

    /**
     * A switch is on when its value is true, yes, on or 1; a missing switch is off.
     */
    public boolean checkConfigurationSetting(String sName) {
        String sValue = getConfigurationVariable(sName, "false");
        return sValue.equalsIgnoreCase("true") || sValue.equalsIgnoreCase("yes") || sValue.equalsIgnoreCase("on") || sValue.equals("1");
    }

    public String getConfigurationVariable(String sName, String sDefault) {
        String[] sValues = getConfigurationVariableSet(sName);
        return sValues == null ? sDefault : sValues[0];
    }

    /**
     * @return the non-empty values of all elements of that name in document order, or null if there are none
     */
    public String[] getConfigurationVariableSet(String sName) {
        if (theDocument == null) {
            return null;
        }
        ArrayList theValues = new ArrayList(0);
        NodeList theElements = theDocument.getDocumentElement().getElementsByTagName(sName);

        for (int i = 0; i < theElements.getLength(); i++) {
            String sValue = theElements.item(i).getTextContent().trim();
            if (sValue.length() > 0) {
                theValues.add(sValue);
            }
        }
        return theValues.size() == 0 ? null : (String[]) theValues.toArray(new String[0]);
    }

    /**
     * Reads the list of NLS documents anew; calling it again gives the same list.
     */
    public void loadNLSDocuments() {
        theNLSDocKeys.clear();
        theNLSDocNames.clear();
        if (theDocument == null) {
            return;
        }
        NodeList theElements = theDocument.getDocumentElement().getElementsByTagName("NLSDocument");

        for (int i = 0; i < theElements.getLength(); i++) {
            Element theElement = (Element) theElements.item(i);
            theNLSDocKeys.add(theElement.getAttribute("key"));
            theNLSDocNames.add(theElement.getAttribute("name"));
        }
    }

    public int getNLSDocCount() {
        return theNLSDocKeys.size();
    }

    public String getNLSDocKey(int iDoc) {
        return (String) theNLSDocKeys.get(iDoc);
    }

    /**
     * @return the full dotted resource name, e.g. ch.abacus.lib.ui.renderer.deploy.Hammer_DE.nls
     */
    public String getNLSDocName(int iDoc) {
        return (String) theNLSDocNames.get(iDoc);
    }
}
