/*
 * Paints a 120 by 60 oval button into an image one pixel larger each way and checks that the
 * foreground outline reaches the middle of all four edges while the extra row and column stay
 * fully transparent.
 */
package com.syrizo.components;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class JOvalButtonTest {

  @Test
  void ovalOutlineTouchesAllFourEdgesInsideTheButton() {
    JOvalButton button = new JOvalButton("Oval");
    button.setSize(120, 60);
    BufferedImage image = new BufferedImage(121, 61, BufferedImage.TYPE_INT_ARGB); // one pixel more each way
    Graphics2D g = image.createGraphics();
    button.paint(g);
    g.dispose();
    int outline = button.getForeground().getRGB();
    assertEquals(outline, image.getRGB(60, 0));
    // 59 and 119 are the last row and column inside the button.
    assertEquals(outline, image.getRGB(60, 59));
    assertEquals(outline, image.getRGB(0, 30));
    assertEquals(outline, image.getRGB(119, 30));
    for (int x = 0; x <= 120; x++) {
      assertEquals(0, image.getRGB(x, 60));
    }
    for (int y = 0; y <= 60; y++) {
      assertEquals(0, image.getRGB(120, y));
    }
  }
}
