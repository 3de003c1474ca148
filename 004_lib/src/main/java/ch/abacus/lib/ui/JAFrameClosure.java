package ch.abacus.lib.ui;

/**
 * Empty helper class belonging to JAFrame.
 */
class JAFrameClosure {
}
