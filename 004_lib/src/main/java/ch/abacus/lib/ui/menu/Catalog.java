/*
 * A panel type that adds no members to the JAPanel it extends.
 */
package ch.abacus.lib.ui.menu;

import ch.abacus.lib.ui.JAPanel;

public class Catalog extends JAPanel {
}
