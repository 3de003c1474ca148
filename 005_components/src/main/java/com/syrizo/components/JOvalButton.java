/*
 * A Swing button with an empty border that draws an oval outline over its normal painting.
 */
package com.syrizo.components;

import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public class JOvalButton extends JButton {

	public JOvalButton() {
		super();
		this.setBorder(BorderFactory.createEmptyBorder());
	}

	public JOvalButton(String text) {
		super(text);
		this.setBorder(BorderFactory.createEmptyBorder());
	}

	public void paint(Graphics g) {
		super.paint(g);
		// Subtracting one keeps the right and bottom edges visible, since drawOval covers width
		// plus one pixels.
		g.drawOval(0, 0, getWidth() - 1, getHeight() - 1);
	}
}
