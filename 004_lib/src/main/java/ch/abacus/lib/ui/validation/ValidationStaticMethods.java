/*
 * Holds a static validation flag, true by default, that all callers share and change through one
 * setter.
 */
package ch.abacus.lib.ui.validation;

public class ValidationStaticMethods
{
    protected static boolean mValidationEnabled = true;

    public ValidationStaticMethods()
    {
    }

    public static void setValidationEnabled(boolean isValidationEnabled)
    {
        mValidationEnabled = isValidationEnabled;
    }
}
