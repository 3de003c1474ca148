/*
 * Adjustment listener whose handler ignores every adjustment event it receives.
 */
package ch.abacus.lib.ui.renderer.common;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class UIFactoryAdjustmentListener implements AdjustmentListener {
	public void adjustmentValueChanged(AdjustmentEvent e) {}
}
