/*
 * Lets an implementor report whether it is independent of validation.
 */
package ch.abacus.lib.ui.validation;

public interface IgnoreStandardEventsInterface
{
    boolean isValidationIndependent();
}
