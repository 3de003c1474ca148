package ch.abacus.lib.ui;

/**
 * Empty helper class belonging to JARadioGroup.
 */
class JARadioGroupClosure {
}
