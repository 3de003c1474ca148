/*
 * Checks that a JOFormattedTextField with a day, month and four-digit year mask shows a date value
 * as text in that pattern.
 */
package ch.abacus.lib.ui.renderer.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Date;

import org.junit.jupiter.api.Test;

class JOFormattedTextFieldTest {

  @Test
  void aYearMaskFormatsDates() {
    JOFormattedTextField field = new JOFormattedTextField();
    field.setMaskString("dd.MM.yyyy");
    field.setValue(Date.valueOf("2003-02-01"));
    assertEquals("01.02.2003", field.getText());
  }
}
