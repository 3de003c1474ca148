/*
 * Every getter here, including the inner user class's, returns null, and adding to or removing
 * from the shutdown collector does nothing, so callers always receive null.
 */
package ch.abacus.lib.util;

import ch.abacus.lib.lang.Language;

public class GlobalInterface {
    public ThisUser getUser() {
        return null;
    }
    
    public Language getLanguage() {
        return null;
    }
    
    public void addToShutdownCollector(Object c) {
        
    }
    
    public void removeFromShutdownCollector(Object c) {
        
    }
    
    public class ThisUser {
        public Language getLanguage() {
            return null;
        }        
    }
}
